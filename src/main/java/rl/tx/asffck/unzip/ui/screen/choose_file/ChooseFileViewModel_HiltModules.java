/*
 * Makes ChooseFileViewModel injectable through Hilt. The abstract BindsModule adds the constructed
 * instance to the ViewModel map, and KeyModule contributes the matching key to the set Hilt checks
 * before creating a ViewModel.
 */
package rl.tx.asffck.unzip.ui.screen.choose_file;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseFileViewModel_HiltModules {
  private ChooseFileViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.telnenor.moon.unzip.ui.screen.choose_file.ChooseFileViewModel")
    public abstract ViewModel binds(ChooseFileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the map key in BindsModule character for character, or the set and the map
      // would not line up.
      return "com.telnenor.moon.unzip.ui.screen.choose_file.ChooseFileViewModel";
    }
  }
}
