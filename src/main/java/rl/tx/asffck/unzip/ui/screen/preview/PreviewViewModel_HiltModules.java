/*
 * Lets Hilt inject PreviewViewModel. The instance is bound into the ViewModel map under a string
 * key, and KeyModule provides that key into the set telling Hilt this class is available for
 * injection.
 */
package rl.tx.asffck.unzip.ui.screen.preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PreviewViewModel_HiltModules {
  private PreviewViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.telnenor.moon.unzip.ui.screen.preview.PreviewViewModel")
    public abstract ViewModel binds(PreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the map key in BindsModule; both must change together to stay paired.
      return "com.telnenor.moon.unzip.ui.screen.preview.PreviewViewModel";
    }
  }
}
