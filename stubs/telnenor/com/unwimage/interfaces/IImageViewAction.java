/* Stand-in for the maker's image module: what an image view implementation offers. */
package telnenor.com.unwimage.interfaces;

public interface IImageViewAction {
    void setAnyImageUrl(String url);

    void setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft);
}
