/*
 * Hilt wiring for PlacePathViewModel. BindsModule contributes the injected instance to a
 * string-keyed ViewModel map. KeyModule adds that key to a set, which marks the class as one Hilt
 * can construct and find in the map.
 */
package rl.tx.asffck.unzip.ui.screen.place;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlacePathViewModel_HiltModules {
  private PlacePathViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.telnenor.moon.unzip.ui.screen.place.PlacePathViewModel")
    public abstract ViewModel binds(PlacePathViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the @StringKey above, since the set entry is used to find the map binding.
      return "com.telnenor.moon.unzip.ui.screen.place.PlacePathViewModel";
    }
  }
}
