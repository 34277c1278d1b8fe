/*
 * Two Hilt modules for DecompressPreviewViewModel. The abstract module binds the injected instance
 * into the ViewModel map under a string key. The static module adds that identical key to a set,
 * letting Hilt recognise the class and retrieve its map entry when the screen asks for it.
 */
package rl.tx.asffck.unzip.ui.screen.decompress_preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DecompressPreviewViewModel_HiltModules {
  private DecompressPreviewViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.telnenor.moon.unzip.ui.screen.decompress_preview.DecompressPreviewViewModel")
    public abstract ViewModel binds(DecompressPreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the @StringKey on the binding above, since that string is used as the
      // lookup key into the map.
      return "com.telnenor.moon.unzip.ui.screen.decompress_preview.DecompressPreviewViewModel";
    }
  }
}
