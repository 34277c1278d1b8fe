/* Stand-in for the maker's Lottie dialog module: what a marketing pop-up shows. img is the image
 * or Lottie ".json" to show, url the page a tap on it opens. */
package telnenor.com.unwlottiedialog;

public class LottieData {
    public String url;
    public String img;
    public int width;
    public int height;
    public int close_res;
    public boolean isShowCloseBtn = true;
}
