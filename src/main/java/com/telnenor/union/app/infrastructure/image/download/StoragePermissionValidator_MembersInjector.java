/*
 * Dagger members injector for StoragePermissionValidator: it sets the validator's permission field
 * from a Provider<Permission>, with each injection taking a new get() from that provider.
 */
package com.telnenor.union.app.infrastructure.image.download;

import com.telnenor.union.app.infrastructure.permission.Permission;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoragePermissionValidator_MembersInjector
    implements MembersInjector<StoragePermissionValidator> {
  private final Provider<Permission> permissionProvider;

  public StoragePermissionValidator_MembersInjector(Provider<Permission> permissionProvider) {
    this.permissionProvider = permissionProvider;
  }

  public static MembersInjector<StoragePermissionValidator> create(
      Provider<Permission> permissionProvider) {
    return new StoragePermissionValidator_MembersInjector(permissionProvider);
  }

  @Override
  public void injectMembers(StoragePermissionValidator instance) {
    // Injecting into null is refused with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permission = permissionProvider.get();
  }

  /**
   * Static form that sets just this field for callers that already hold the provider.
   */
  public static void injectPermission(StoragePermissionValidator instance,
      Provider<Permission> permissionProvider) {
    instance.permission = permissionProvider.get();
  }
}
