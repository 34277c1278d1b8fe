/*
 * Dagger factory that builds MessageRepository from three providers, one for each constructor
 * argument. get asks every provider for a value and calls the constructor, so each call to get on
 * this factory creates a new repository. create is a static entry point that only stores the
 * providers in a new factory.
 */
package com.telnenor.union.app.messageCenter.model;

import com.telnenor.moon.AppDatabase;
import com.telnenor.union.app.network.IWebService;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<IWebService> webServiceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Executor> executorProvider;

  public MessageRepository_Factory(Provider<IWebService> webServiceProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Executor> executorProvider) {
    this.webServiceProvider = webServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public MessageRepository get() {
    // Providers are queried in constructor-argument order: web service, database, then executor.
    return new MessageRepository(webServiceProvider.get(), appDatabaseProvider.get(), executorProvider.get());
  }

  public static Factory<MessageRepository> create(Provider<IWebService> webServiceProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Executor> executorProvider) {
    return new MessageRepository_Factory(webServiceProvider, appDatabaseProvider, executorProvider);
  }
}
