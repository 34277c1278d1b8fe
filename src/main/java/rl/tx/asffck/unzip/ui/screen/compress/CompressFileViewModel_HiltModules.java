/*
 * Hilt wiring for CompressFileViewModel. Binding the concrete class as ViewModel into a
 * string-keyed map supplies the instance. Providing the same string into a set tells Hilt this
 * class is one of its injectable ViewModels.
 */
package rl.tx.asffck.unzip.ui.screen.compress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompressFileViewModel_HiltModules {
  private CompressFileViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.telnenor.moon.unzip.ui.screen.compress.CompressFileViewModel")
    public abstract ViewModel binds(CompressFileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the @StringKey above; changing one without the other breaks the pairing
      // between key set and map.
      return "com.telnenor.moon.unzip.ui.screen.compress.CompressFileViewModel";
    }
  }
}
