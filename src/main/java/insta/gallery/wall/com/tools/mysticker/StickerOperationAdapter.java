/*
 * Forwards each of the three StickerView callbacks, unchanged, to the StickerOperationAd given at
 * construction; the nested interface mirrors the view's listener method for method.
 */
package insta.gallery.wall.com.tools.mysticker;

/**
 * Passes a StickerView's reports on to a StickerOperationAd.
 */
public class StickerOperationAdapter implements StickerView.OnStickerOperationListener {

    public interface StickerOperationAd {

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);
    }

    /**
     * Must not be null, since every callback calls it without a check.
     */
    private final StickerOperationAd ad;

    public StickerOperationAdapter(StickerOperationAd ad) {
        this.ad = ad;
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        ad.onStickerClicked(sticker);
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        ad.onStickerDeleted(sticker);
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        ad.onStickerDragFinished(sticker);
    }
}
