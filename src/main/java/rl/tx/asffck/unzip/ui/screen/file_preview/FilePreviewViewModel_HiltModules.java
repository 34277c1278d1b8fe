/*
 * Registers FilePreviewViewModel for Hilt injection. The @Binds method files the constructed
 * instance in the ViewModel map under a class-name string. The @Provides method adds the same
 * string to the key set that marks injectable ViewModels.
 */
package rl.tx.asffck.unzip.ui.screen.file_preview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilePreviewViewModel_HiltModules {
  private FilePreviewViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.telnenor.moon.unzip.ui.screen.file_preview.FilePreviewViewModel")
    public abstract ViewModel binds(FilePreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the BindsModule key exactly; edit both together or the map lookup for this
      // ViewModel fails.
      return "com.telnenor.moon.unzip.ui.screen.file_preview.FilePreviewViewModel";
    }
  }
}
