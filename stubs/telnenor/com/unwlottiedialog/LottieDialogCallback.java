/* Stand-in for the maker's Lottie dialog module: the pop-up's events. startShow returning false
 * stops the showing; the click methods returning true let the dialog close. */
package telnenor.com.unwlottiedialog;

public interface LottieDialogCallback {
    boolean startShow();

    boolean clickBg();

    boolean clickClose();

    boolean clickContent();
}
