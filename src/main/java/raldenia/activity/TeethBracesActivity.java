/*
 * Edits one photo in a Fragment: the bitmap found in MultiPhotoSelectActivity.checkBmp becomes
 * fromGallery, the working image shown in customCanvas. A ViewFlipper switches between the tool
 * menu (child 0) and a tool panel (child 1), which holds a thumbnail RecyclerView and the sbAlpha
 * slider. Braces and hair stickers go onto the ZoomAdjuster, and LUT filters and frames are picked
 * from lists. Tonal tools preview an effect and bake it into fromGallery when apply is tapped.
 * onCreateView must run first, since it binds every view and field the handlers use, and saving
 * captures parentLayout as drawn and passes it to SaveImageFinal.
 */
package raldenia.activity;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.calleno.teethbraces.BlurBuilder;
import com.calleno.teethbraces.MultiPhotoSelector.MultiPhotoSelectActivity;
import com.calleno.teethbraces.R;
import com.calleno.teethbraces.RenderScriptLutColorFilter;
import com.calleno.teethbraces.SaveActivity;

import raldenia.adapter.GlitchListAdapter;
import raldenia.adapter.GlitchShapeAdapter;
import raldenia.listener.OnClickListner;
import raldenia.model.ShapeModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import braveTra.TransferBitmap;
import braveTra.ZoomAdjuster;

/**
 * Uses the framework android.app.Fragment. The handlers call getActivity() and getResources(), so
 * they need the fragment to be attached to its activity when they run.
 */
public class TeethBracesActivity extends Fragment {
    private int GALLERY = 1, CAMERA = 2;
    /**
     * Created and given its spinner style in onCreateView. Because the field is static, each new
     * view creation replaces the instance an earlier one stored.
     */
    public static ProgressDialog progressDialog;
    private String path = "";
    private static final String IMAGE_DIRECTORY = "/stickers";
    /**
     * Turns a bitmap plus a LUT image into a filtered bitmap through renderImage. The ambience
     * tool and the filter list share this one instance.
     */
    RenderScriptLutColorFilter rs_color_filter;
    private int clickout = 0;
    Bitmap originalImage;
    /**
     * Result of blurBuilder.grayImage on a copy of the first image. The shadow and warmth tools
     * take the width and height for their bitmaps from it, and the shadow tool also draws it as
     * its base layer.
     */
    private Bitmap gray;
    /**
     * These are the values currentSeekBar takes, and the seek bar and apply handlers branch on
     * them.
     */
    final int AMB = 1, SDW = 2, WRM = 3, HLT = 4, BRT = 5, CONT = 6, SAT = 7;
    /**
     * Starts as AMB, so slider moves made before any tool is picked take the ambience branch of
     * the sbAlpha listener.
     */
    int currentSeekBar = AMB;

    private View view;
    private Boolean isBrightness, iscontrast;
    /**
     * The working image. apply, the filter list and the brightness, contrast and saturation
     * previews read it, and apply or a filter pick replaces it with a new bitmap. backClick puts
     * it back into customCanvas to drop a preview that was not applied.
     */
    Bitmap fromGallery;
    /**
     * Preview bitmaps built when a tool is clicked. apply reuses shadowBitmap, warm_bmp and
     * cool_bmp instead of rebuilding them, so apply for those tools depends on the matching tool
     * click having run first.
     */
    private Bitmap shadowBitmap, cool_bmp, warm_bmp, frameBitmap, brightnessBitmap, contrastBitmap, saturationBitmap;

    /**
     * selectedImage is the last decoded hair sticker, which the slider fades through
     * makeTransparent. braces is the last braces sticker, and lut is the LUT decoded for ambience.
     */
    private Bitmap amb, selectedImage, braces, selectHairBMP, lut;
    ColorMatrix exposureMatrix;

    /**
     * Used in onCreateView to build gray.
     */
    private BlurBuilder blurBuilder;
    /**
     * Set by SaveImageFinal just before SaveActivity starts.
     */
    public static Bitmap bmp = null;

    /**
     * Shows the chosen frame as its background. The zoom slider scales it together with
     * customCanvas and mOpacityImage so the three layers stay aligned.
     */
    private ImageView borderImage;
    /**
     * During the ambience, shadow, warmth and highlight previews, mOpacityImage shows an unedited
     * copy of fromGallery. The slider sets its alpha to mix that copy with the effect shown in
     * customCanvas.
     */
    ImageView bracesSticker, renderFilterBtn, frameBtn, adjustmentTools, mOpacityImage;
    RelativeLayout clParent, parentLayout, adjustmenParentLayout;
    RelativeLayout undoLayout, imageViewLayout, mNextButton, resetLayout, apply, backLayout;
    ImageView customCanvas;
    SeekBar sbAlpha;
    SeekBar zoomSeek;
    private LinearLayout mAmbience, mShadow, mWarmth, mHighL, mcontrast, msaturation;
    LinearLayout mbrightness, llAlpha, zoomSeekBarLay;
    /**
     * apply sets this true, and any tool click or slider change sets it false. backClick reads it
     * to decide whether to discard the preview.
     */
    private boolean isApply;
    /**
     * Together with isBracesClicked, picks what the sbAlpha listener does. false runs the tonal
     * tool branches; true with isBracesClicked false fades the hair sticker; both true leave the
     * slider with no effect on the image.
     */
    private boolean isShapeImageClicked;
    private boolean isBracesClicked = false;
    private RelativeLayout EffectListLayout;
    ViewFlipper viewFlipper;
    private int padding;
    /**
     * Last sbAlpha value, used as the hair sticker's paint alpha. It starts at 0, so sbAlpha is
     * also set to 0 at creation.
     */
    private int progress;

    /**
     * Thumbnail lists. The add...Data methods fill them each time a tool panel opens, and
     * backClick clears them, so reopening a panel does not append a second set.
     */
    private List<ShapeModel> stickerList, filterList, frameList, hairListMen, hairListWomen;
    RecyclerView rvSticker;
    private GlitchShapeAdapter glitchShapeAdapter;
    private GlitchListAdapter glitchListAdapter;
    Bitmap userImage;
    /**
     * Holds the placed sticker. The handlers call changeBitmap when TransferBitmap.zoomAdjstrArray
     * has entries and setName_Bitmap when it is empty.
     */
    ZoomAdjuster bracesZoomLayout;

    /**
     * Index 0 is never decoded, because filter position 0 shows originalImage instead.
     */
    int lutArray[] = {R.mipmap.ic_launcher, R.drawable.beauty_filter_4, R.drawable.beauty_filter_5, R.drawable.beauty_filter_8,
            R.drawable.beauty_filter_10, R.drawable.beauty_filter_12, R.drawable.beauty_filter_13, R.drawable.beauty_filter_16,
            R.drawable.beauty_filter_17, R.drawable.cre_lut_chest, R.drawable.cre_lut_cottoncandy, R.drawable.cre_lut_creamy,
            R.drawable.cre_lut_colorful, R.drawable.cre_lut_fall, R.drawable.cre_lut_food, R.drawable.cre_lut_highcarb,
            R.drawable.cre_lut_k1, R.drawable.cre_lut_kdynamic, R.drawable.cre_lut_lenin, R.drawable.cre_lut_pro400,
            R.drawable.cre_lut_soft, R.drawable.cre_lut_summer};

    /**
     * Full-size frames. The frame list's click position indexes this array, and addFrameData adds
     * the 13 fmt thumbnails in the same order, fm1 to fm13.
     */
    int frameArray[] = {R.drawable.fm1, R.drawable.fm2, R.drawable.fm3, R.drawable.fm4, R.drawable.fm5,
            R.drawable.fm6, R.drawable.fm7, R.drawable.fm8, R.drawable.fm9, R.drawable.fm10, R.drawable.fm11,
            R.drawable.fm12, R.drawable.fm13};

    /**
     * Full-size women's hair images, indexed by the position clicked in the list built from
     * hairWomenThumb. The two arrays hold the same 41 entries in the same order and must stay
     * paired.
     */
    int hairArrayWomen[] = {R.drawable.hair1,R.drawable.hair2,R.drawable.hair3,R.drawable.hair5,R.drawable.hair6,R.drawable.hair7,R.drawable.hair8,R.drawable.hair9,R.drawable.hair10
            ,R.drawable.hair11,R.drawable.hair12,R.drawable.hair13,R.drawable.hair14,R.drawable.hair15,R.drawable.hair16,R.drawable.hair17,R.drawable.hair18,
            R.drawable.hair19,R.drawable.hair20,R.drawable.hair21,R.drawable.hair22,R.drawable.hair23,R.drawable.hair24,R.drawable.hair25,R.drawable.hair26,
            R.drawable.hair27,R.drawable.hair28,R.drawable.hair29,R.drawable.hair30,R.drawable.hair31,R.drawable.hair32,R.drawable.hair33,R.drawable.hair34,R.drawable.hair35,
            R.drawable.hair36,R.drawable.hair37,R.drawable.hair38,R.drawable.hair39,R.drawable.hair40,R.drawable.hair41,
            R.drawable.hair42};


    int hairWomenThumb[] = {R.drawable.womenhair1t,R.drawable.womenhair2t,R.drawable.womenhair3t,R.drawable.womenhair5t,R.drawable.womenhair6t,R.drawable.womenhair7t,R.drawable.womenhair8t
            ,R.drawable.womenhair9t,R.drawable.womenhair10t,R.drawable.womenhair11t,R.drawable.womenhair12t,R.drawable.womenhair13t,R.drawable.womenhair14t,R.drawable.womenhair15t,
            R.drawable.womenhair16t,R.drawable.womenhair17t,R.drawable.womenhair18t,R.drawable.womenhair19t,R.drawable.womenhair20t,R.drawable.womenhair21t,R.drawable.womenhair22t,
            R.drawable.womenhair23t,R.drawable.womenhair24t,R.drawable.womenhair25t,R.drawable.womenhair26t,R.drawable.womenhair27t,R.drawable.womenhair28t,R.drawable.womenhair29t,
            R.drawable.womenhair30t,R.drawable.womenhair31t,R.drawable.womenhair32t,R.drawable.womenhair33t,R.drawable.womenhair34t,R.drawable.womenhair35t,R.drawable.womenhair36t,
            R.drawable.womenhair37t,R.drawable.womenhair38t,R.drawable.womenhair39t,R.drawable.womenhair40t,R.drawable.womenhair41t,R.drawable.womenhair42t};

    /**
     * Full-size men's hair images, paired by position with menHairThumb. Both hold the same 27
     * entries: 1 to 25, then 29 and 30.
     */
    int hairArrayMen[] = {R.drawable.manhair1, R.drawable.manhair2, R.drawable.manhair3, R.drawable.manhair4,R.drawable.manhair5,R.drawable.manhair6,R.drawable.manhair7,R.drawable.manhair8
            ,R.drawable.manhair9,R.drawable.manhair10,R.drawable.manhair11,R.drawable.manhair12,R.drawable.manhair13,R.drawable.manhair14,R.drawable.manhair15,
            R.drawable.manhair16,R.drawable.manhair17,R.drawable.manhair18,R.drawable.manhair19,R.drawable.manhair20,R.drawable.manhair21,R.drawable.manhair22,
            R.drawable.manhair23,R.drawable.manhair24,R.drawable.manhair25,R.drawable.manhair29,R.drawable.manhair30};

    int menHairThumb[] = {R.drawable.manhair1t, R.drawable.manhair2t, R.drawable.manhair3t, R.drawable.manhair4t,R.drawable.manhair5t,R.drawable.manhair6t,R.drawable.manhair7t,R.drawable.manhair8t
            ,R.drawable.manhair9t,R.drawable.manhair10t,R.drawable.manhair11t,R.drawable.manhair12t,
            R.drawable.manhair13t,R.drawable.manhair14t,R.drawable.manhair15t, R.drawable.manhair16t,R.drawable.manhair17t,R.drawable.manhair18t,R.drawable.manhair19t,R.drawable.manhair20t,
            R.drawable.manhair21t,R.drawable.manhair22t,R.drawable.manhair23t,R.drawable.manhair24t,R.drawable.manhair25t, R.drawable.manhair29t,R.drawable.manhair30t};

    /**
     * Full-size braces stickers, indexed by the position clicked in the list built from
     * bracesThumb. Both arrays hold 18 entries in the same order.
     */
    int bracesArray[] = {R.drawable.braces_3, R.drawable.braces_5, R.drawable.braces_6, R.drawable.braces_7,
            R.drawable.braces_9, R.drawable.braces_13, R.drawable.braces_17, R.drawable.braces_pack2_1, R.drawable.braces_pack2_2,
            R.drawable.braces_pack2_3, R.drawable.braces_pack2_4, R.drawable.braces_pack2_8, R.drawable.braces_pack2_10,
            R.drawable.braces_pack2_11, R.drawable.braces_pack2_12, R.drawable.braces_pack2_13, R.drawable.braces_pack2_24,
            R.drawable.braces_pack2_25};

    int bracesThumb[] = {R.drawable.braces_3t, R.drawable.braces_5t, R.drawable.braces_6t, R.drawable.braces_7t,
            R.drawable.braces_9t, R.drawable.braces_13t, R.drawable.braces_17t, R.drawable.braces_pack2_1t, R.drawable.braces_pack2_2t,
            R.drawable.braces_pack2_3t, R.drawable.braces_pack2_4t, R.drawable.braces_pack2_8t, R.drawable.braces_pack2_10t,
            R.drawable.braces_pack2_11t, R.drawable.braces_pack2_12t, R.drawable.braces_pack2_13t, R.drawable.braces_pack2_24t,
            R.drawable.braces_pack2_25t};

    /**
     * Inflates the layout, binds the views, sets the working image and the layout size, and
     * registers the listeners. The listeners depend on the fields set here, such as fromGallery,
     * gray and rs_color_filter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.teeth_braces_activity, container, false);

        bracesZoomLayout = view.findViewById(R.id.m_collage);
        bracesZoomLayout.cancel = true;
        viewFlipper = view.findViewById(R.id.viewFlipper);
        clParent = view.findViewById(R.id.cl_parent);
        customCanvas = view.findViewById(R.id.signature_canvas);
        sbAlpha = view.findViewById(R.id.sb_alpha);
        zoomSeek = view.findViewById(R.id.zoomSeekBar);
        llAlpha = view.findViewById(R.id.ll_alpha);
        zoomSeekBarLay = view.findViewById(R.id.zoomSeekLayout);
        rvSticker = view.findViewById(R.id.rv_stickers);
        sbAlpha.setProgress(progress);
        mNextButton = view.findViewById(R.id.saveLayout);
        apply = view.findViewById(R.id.ll_apply);
        backLayout = view.findViewById(R.id.backLayout);
        mOpacityImage = view.findViewById(R.id.frameImageView);
        borderImage = view.findViewById(R.id.borderImageView);
        parentLayout = view.findViewById(R.id.parent);
        adjustmenParentLayout = view.findViewById(R.id.adjustmenParentL);

        bracesSticker = view.findViewById(R.id.braces);
        renderFilterBtn = view.findViewById(R.id.filter);
        frameBtn = view.findViewById(R.id.frame);
        adjustmentTools = view.findViewById(R.id.enhanchmentTools);
        imageViewLayout = view.findViewById(R.id.imageViewLayout);
        mAmbience = view.findViewById(R.id.ambience);
        mShadow = view.findViewById(R.id.shadow);
        mWarmth = view.findViewById(R.id.warmth);
        mHighL = view.findViewById(R.id.highL);
        mbrightness = view.findViewById(R.id.brightness);
        mcontrast = view.findViewById(R.id.contrast);
        msaturation = view.findViewById(R.id.saturation);

        stickerList = new ArrayList<>();
        filterList = new ArrayList<>();
        frameList = new ArrayList<>();
        hairListMen = new ArrayList<>();
        hairListWomen = new ArrayList<>();

        rs_color_filter = new RenderScriptLutColorFilter(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        sbAlpha.setProgress(progress);
        // The zoom listener reads 100 as scale 1.0, so the image starts at its laid-out size.
        zoomSeek.setProgress(100);
        // Takes the bitmap that MultiPhotoSelectActivity left in its static checkBmp. It must be
        // set before this view is created, because the copy call a few lines below would throw on
        // null.
        fromGallery = MultiPhotoSelectActivity.checkBmp;

        // originalImage keeps the image as first loaded. Filters render from it, and the parent
        // layout is sized from it.
        originalImage = fromGallery;
        blurBuilder = new BlurBuilder();
        // grayImage receives a mutable ARGB_8888 copy, so fromGallery itself is not passed in.
        gray = blurBuilder.grayImage(fromGallery.copy(Bitmap.Config.ARGB_8888, true));

        // Reads sbAlpha for whichever tool is active. Previews change only views and preview
        // bitmaps; only apply replaces fromGallery.
        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any slider change marks the current state as not applied, so backClick will
                // restore fromGallery.
                progress = i;
                isApply = false;
                if (!isShapeImageClicked) {
                    if (currentSeekBar == AMB) {
                        Log.e("BeautiEffect", "ambiance" + currentSeekBar);
                        // mOpacityImage holds fromGallery, so raising i fades the original and
                        // lets the effect in customCanvas show: i = 0 gives alpha 1.0, 125 gives
                        // 0.5 and 250 gives 0. apply uses the same mix, drawing fromGallery over
                        // the effect at paint alpha 250 - progress.
                        mOpacityImage.setAlpha((250 - i) * 0.004f);
                    } else if (currentSeekBar == SDW) {
                        Log.e("BeautiEffect", "Shadow" + currentSeekBar);
                        // Same mapping as ambience, with shadowBitmap in customCanvas.
                        mOpacityImage.setAlpha((250 - i) * 0.004f);
                    } else if (currentSeekBar == WRM) {
                        Log.e("BeautiEffect", "warmth" + currentSeekBar);
                        // The midpoint 125 shows only the original. Above it, customCanvas
                        // switches to warm_bmp and the overlay fades as i moves away: i = 200
                        // gives 1 - (400 - 250) / 250 = 0.4. Below it, customCanvas switches to
                        // cool_bmp with alpha 2i / 250, so i = 50 also gives 0.4. Both ends reach
                        // 0.
                        if (i == 125) {
                            mOpacityImage.setAlpha(1f);
                        } else if (i > 125) {
                            customCanvas.setImageBitmap(warm_bmp);
                            mOpacityImage.setAlpha(1 - ((((float) i*2) - 250) / 250));
                        } else if (i < 125) {
                            customCanvas.setImageBitmap(cool_bmp);
                            mOpacityImage.setAlpha(((float) i*2) / 250);
                        }
                    } else if (currentSeekBar == HLT) {
                        Log.e("BeautiEffect", "highlight" + currentSeekBar);
                        // Highlight uses max 200, so alpha is 1 - i / 200. The starting value 125
                        // gives 0.375, and 200 removes the original completely, leaving only the
                        // exposure-filtered customCanvas.
                        mOpacityImage.setAlpha(1 - i / 200f);
                    } else if (currentSeekBar == BRT) {
                        Log.e("BeautiEffect", "brightness" + currentSeekBar);
                        // Brightness, contrast and saturation rebuild their preview from
                        // fromGallery on every change, not from the previous preview, so moving
                        // the slider back and forth does not stack the effect. Their tool clicks
                        // leave sbAlpha's max and progress where the previous tool set them.
                        brightnessBitmap = SET_BRIGHTNESS(fromGallery, i);
                        customCanvas.setImageBitmap(brightnessBitmap);
                    } else if (currentSeekBar == CONT) {
                        Log.e("BeautiEffect", "contrast" + currentSeekBar);
                        contrastBitmap = SET_CONTRAST(fromGallery, i);
                        customCanvas.setImageBitmap(contrastBitmap);
                    } else if (currentSeekBar == SAT) {
                        Log.e("BeautiEffect", "saturation" + currentSeekBar);
                        saturationBitmap = setSaturation(fromGallery, i);
                        customCanvas.setImageBitmap(saturationBitmap);
                    }
                }
                else {
                    if (!isBracesClicked) {
                        // Hair mode: fades the current hair sticker by using progress directly as
                        // paint alpha, then puts the faded copy on the ZoomAdjuster. selectedImage
                        // itself stays at full opacity, so each later fade starts from it.
                        Bitmap fadedImage = makeTransparent(selectedImage, progress);
                        if (TransferBitmap.zoomAdjstrArray.size() > 0) {
                            bracesZoomLayout.changeBitmap(fadedImage, true);
                        } else {
                            bracesZoomLayout.setName_Bitmap(fadedImage, true);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Scale is progress / 100, so 150 enlarges customCanvas, mOpacityImage and borderImage to
        // 1.5 times. All three get the same scale so the frame and preview layers stay aligned.
        // The layout size of parentLayout does not change.
        zoomSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int zoomProgress, boolean b) {
                float scale = zoomSeek.getProgress() / 100f;
                customCanvas.setScaleX(scale);
                customCanvas.setScaleY(scale);
                mOpacityImage.setScaleX(scale);
                mOpacityImage.setScaleY(scale);
                borderImage.setScaleX(scale);
                borderImage.setScaleY(scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Sizes parentLayout to the first image scaled to the display width, keeping its aspect
        // ratio. The worked numbers are under increaseRatioWidthHeight.
        int scaledSize[] = increaseRatioWidthHeight(originalImage.getWidth(), originalImage.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaledSize[0], scaledSize[1]);
        parentLayout.setLayoutParams(params);
        customCanvas.setImageBitmap(fromGallery);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick();
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bracesZoomLayout.validLine = true;
                // Captures parentLayout as drawn, so the saved image is the on-screen composition
                // of its child views rather than fromGallery. The copy must be taken before the
                // cache is disabled, because disabling the cache drops the cached bitmap.
                parentLayout.setDrawingCacheEnabled(true);
                parentLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap capturedScreen = parentLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                parentLayout.setDrawingCacheEnabled(false); // clear drawing cache
                // SaveImageFinal fills the static bmp, starts SaveActivity and writes the file.
                new SaveImageFinal(capturedScreen, false).execute();

            }
        });

        // Opens the braces panel. Setting both flags true leaves the sbAlpha listener with no
        // branch to run, so the slider does not change the braces sticker.
        bracesSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBracesClicked = true;
                isShapeImageClicked = true;
                adjustmenParentLayout.setVisibility(View.INVISIBLE);
                // addBracesData appends to stickerList, and backClick clears it when the user
                // leaves the panel.
                addBracesData();
                setUpRecyclerViewForBraces();
                viewFlipper.showNext();
            }
        });

        // Opens the filter list with the slider hidden. A filter pick replaces fromGallery at
        // once, with no apply step.
        renderFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBracesClicked = false;
                isShapeImageClicked = false;
                adjustmenParentLayout.setVisibility(View.INVISIBLE);
                llAlpha.setVisibility(View.INVISIBLE);
                addFilterData();
                setUpRecyclerViewForRenderFilter();
                viewFlipper.showNext();
            }
        });

        // Opens the frame list. Frames are drawn on borderImage and do not touch fromGallery.
        frameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShapeImageClicked = false;
                isBracesClicked = false;
                adjustmenParentLayout.setVisibility(View.INVISIBLE);
                llAlpha.setVisibility(View.INVISIBLE);
                addFrameData();
                setUpRecyclerViewForFrame();
                viewFlipper.showNext();
            }
        });

        // Opens the adjustment panel, which has no thumbnail list. The tool buttons inside it set
        // currentSeekBar.
        adjustmentTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBracesClicked = false;
                isShapeImageClicked = false;
                llAlpha.setVisibility(View.VISIBLE);
                adjustmenParentLayout.setVisibility(View.VISIBLE);
                viewFlipper.showNext();
            }
        });

        // Ambience preview: renders fromGallery through the cre_lut_kdynamic LUT into amb for
        // customCanvas, and puts the unedited fromGallery in mOpacityImage for the slider to fade.
        // The view's color filter is cleared first, so an exposure filter left by the highlight
        // tool does not tint the preview.
        mAmbience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = AMB;
                isApply = false;
                customCanvas.setColorFilter(null);
                mNextButton.setVisibility(View.INVISIBLE);
                apply.setVisibility(View.VISIBLE);
                lut = BitmapFactory.decodeResource(getResources(), R.drawable.cre_lut_kdynamic);
                amb = rs_color_filter.renderImage(fromGallery.copy(Bitmap.Config.ARGB_8888, true), lut);
                customCanvas.setImageBitmap(amb);
                mOpacityImage.setVisibility(View.VISIBLE);
                mOpacityImage.setImageBitmap(fromGallery);

                // The max is set before the progress so that a smaller earlier max, such as
                // SeekBar's default of 100, cannot clamp 125. The listener maps this midpoint to
                // alpha 0.5.
                sbAlpha.setMax(250);
                sbAlpha.setProgress(125);
            }
        });

        mShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = SDW;
                isApply = false;
                customCanvas.setColorFilter(null);
                mNextButton.setVisibility(View.INVISIBLE);
                apply.setVisibility(View.VISIBLE);
                mOpacityImage.setVisibility(View.VISIBLE);
                sbAlpha.setMax(250);
                sbAlpha.setProgress(125);
                // Builds shadowBitmap at gray's size. gray is drawn plainly, white is composited
                // over it in OVERLAY mode, and fromGallery is then drawn on top in ADD mode, which
                // sums the color channels of the two layers.
                shadowBitmap = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                Canvas c = new Canvas(shadowBitmap);
                Paint p = new Paint();
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                c.drawBitmap(gray.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
                c.drawColor(Color.argb(255, 255, 255, 255), PorterDuff.Mode.OVERLAY);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                c.drawBitmap(fromGallery.copy(Bitmap.Config.ARGB_8888, true), 0, 0, p);
                customCanvas.setImageBitmap(shadowBitmap);
                mOpacityImage.setImageBitmap(fromGallery);
            }
        });

        mWarmth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = WRM;
                isApply = false;
                customCanvas.setColorFilter(null);
                mNextButton.setVisibility(View.INVISIBLE);
                apply.setVisibility(View.VISIBLE);
                mOpacityImage.setVisibility(View.VISIBLE);
                sbAlpha.setMax(250);
                sbAlpha.setProgress(125);


                // Builds both warmth targets now so the listener can swap between them while the
                // user drags. warm_bmp is fromGallery with an opaque color OVERLAY plus
                // fromGallery drawn again in ADD mode. cool_bmp is fromGallery with a partly
                // transparent color OVERLAY at alpha 150.
                warm_bmp = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                cool_bmp = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);

                Canvas c = new Canvas(warm_bmp);
                Paint p = new Paint();
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                c.drawBitmap(fromGallery.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
                c.drawColor(Color.argb(255, 254, 238, 152), PorterDuff.Mode.OVERLAY);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                c.drawBitmap(fromGallery.copy(Bitmap.Config.ARGB_8888, true), 0, 0, p);

                // Starts on warm_bmp. The listener switches customCanvas to cool_bmp once the
                // slider drops below 125.
                customCanvas.setImageBitmap(warm_bmp);

                Canvas d = new Canvas(cool_bmp);
                d.drawBitmap(fromGallery.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
                d.drawColor(Color.argb(150, 28, 175, 223), PorterDuff.Mode.OVERLAY);

                mOpacityImage.setImageBitmap(fromGallery);
            }
        });

        // Unlike the other tools, which preview through new bitmaps, highlight keeps customCanvas
        // on fromGallery and brightens it with a color filter on the view. The slider max becomes
        // 200, and progress starts at 125.
        mHighL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = HLT;
                isApply = false;
                mNextButton.setVisibility(View.INVISIBLE);
                apply.setVisibility(View.VISIBLE);
                mOpacityImage.setVisibility(View.VISIBLE);
                sbAlpha.setMax(200);
                sbAlpha.setProgress(125);

                customCanvas.setImageBitmap(fromGallery);
                // 2^0.4 is about 1.32, so each red, green and blue value is multiplied by about
                // 1.32. For example, 150 becomes about 198, and 200 would become 264, which is
                // clamped to 255.
                float newBrightness = (float) Math.pow(2, 0.4);

                // A 4x5 row-major matrix. The diagonal scales R, G and B by newBrightness, alpha
                // keeps factor 1, and every offset column is 0.
                exposureMatrix = new ColorMatrix(
                        new float[]{
                                newBrightness,
                                0,
                                0,
                                0,
                                0,
                                0,
                                newBrightness,
                                0,
                                0,
                                0,
                                0,
                                0,
                                newBrightness,
                                0,
                                0,
                                0,
                                0,
                                0,
                                1,
                                0});
                customCanvas.setColorFilter(new ColorMatrixColorFilter(exposureMatrix));
                mOpacityImage.setImageBitmap(fromGallery);
            }
        });
        // The brightness preview replaces customCanvas's bitmap directly, so mOpacityImage is
        // hidden instead of mixed in.
        mbrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = BRT;
                isApply = false;
                customCanvas.setColorFilter(null);
                apply.setVisibility(View.VISIBLE);
                mOpacityImage.setVisibility(View.INVISIBLE);
                mNextButton.setVisibility(View.INVISIBLE);
                isBrightness = true;
            }
        });
        mcontrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = CONT;
                isApply = false;
                customCanvas.setColorFilter(null);
                apply.setVisibility(View.VISIBLE);
                mOpacityImage.setVisibility(View.INVISIBLE);
                mNextButton.setVisibility(View.INVISIBLE);
                isBrightness = false;
            }
        });


        // Set up like brightness and contrast. The slider value reaches setSaturation, which uses
        // values / 200 as the saturation factor.
        msaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeekBar = SAT;
                isApply = false;
                customCanvas.setColorFilter(null);
                apply.setVisibility(View.VISIBLE);
                mNextButton.setVisibility(View.INVISIBLE);
                mOpacityImage.setVisibility(View.INVISIBLE);
                isBrightness = false;
                iscontrast =false;
            }
        });

        // Bakes the current preview into fromGallery for the active tool, then swaps the apply
        // button back for the save button. Each branch builds a new bitmap and points fromGallery,
        // and the views that show it, at that bitmap.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isApply = true;
                apply.setVisibility(View.INVISIBLE);
                mNextButton.setVisibility(View.VISIBLE);
                if (currentSeekBar == AMB) {
                    // Rebuilds amb from the current fromGallery instead of reusing the preview
                    // bitmap. It then draws amb with fromGallery over it at alpha 250 - progress,
                    // the same mix the slider showed.
                    lut = BitmapFactory.decodeResource(getResources(), R.drawable.cre_lut_kdynamic);

                    amb = rs_color_filter.renderImage(fromGallery.copy(Bitmap.Config.ARGB_8888, true), lut);
                    Paint p = new Paint();
                    // Paint alpha runs from 0 to 255. Progress 100 gives 150, so the original
                    // covers about 59 percent; progress 0 gives 250, which is not fully opaque.
                    p.setAlpha(250 - sbAlpha.getProgress());
                    Bitmap b = Bitmap.createBitmap(fromGallery.getWidth(), fromGallery.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas c = new Canvas(b);
                    c.drawBitmap(amb, 0, 0, null);
                    c.drawBitmap(fromGallery, 0, 0, p);
                    fromGallery = b.copy(Bitmap.Config.ARGB_8888, true);
                    mOpacityImage.setImageBitmap(fromGallery);
                    customCanvas.setImageBitmap(fromGallery);

                } else if (currentSeekBar == SDW) {
                    Paint p = new Paint();
                    p.setAlpha(250 - sbAlpha.getProgress());
                    Bitmap b = Bitmap.createBitmap(fromGallery.getWidth(), fromGallery.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas c = new Canvas(b);
                    c.drawBitmap(shadowBitmap, 0, 0, null);
                    c.drawBitmap(fromGallery, 0, 0, p);
                    fromGallery = b.copy(Bitmap.Config.ARGB_8888, true);
                    mOpacityImage.setImageBitmap(fromGallery);
                    customCanvas.setImageBitmap(fromGallery);

                } else if (currentSeekBar == WRM) {
                    Paint p = new Paint();
                    int alphaValue;
                    Bitmap tintBitmap;

                    // Picks the layer by the slider's side. Above 125 it uses warm_bmp with
                    // alphaValue 2p - 250 (p = 200 gives 150); otherwise it uses cool_bmp with 250
                    // - 2p, so p = 125 falls to cool_bmp with 0.
                    if (sbAlpha.getProgress() > 125) {
                        alphaValue = (sbAlpha.getProgress() * 2) - 250;
                        tintBitmap = warm_bmp.copy(Bitmap.Config.ARGB_8888, true);

                    } else {

                        alphaValue = 250 - (sbAlpha.getProgress() * 2);
                        tintBitmap = cool_bmp.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    Log.e("TeethBracesActivity", "alpha value  " + alphaValue);

                    // The blend draws fromGallery at a fixed paint alpha of 100 over the chosen
                    // tint. Here the slider only decides which tint is used, and alphaValue goes
                    // to the log.
                    p.setAlpha(100);
                    Bitmap b = Bitmap.createBitmap(fromGallery.getWidth(), fromGallery.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas c = new Canvas(b);
                    c.drawBitmap(tintBitmap, 0, 0, null);
                    c.drawBitmap(Bitmap.createBitmap(fromGallery.copy(Bitmap.Config.ARGB_8888, true)), 0, 0, p);
                    fromGallery = b.copy(Bitmap.Config.ARGB_8888, true);
                    mOpacityImage.setImageBitmap(fromGallery);
                    customCanvas.setImageBitmap(fromGallery);
                } else if (currentSeekBar == HLT) {
                    // Draws fromGallery through the exposure filter, then draws the unfiltered
                    // fromGallery over it at alpha 250 - progress. This mixes the original and
                    // brightened versions as the preview did.
                    float newBrightness = (float) Math.pow(2, 0.4);
                    ColorMatrix exposureMatrix = new ColorMatrix(
                            new float[]{
                                    newBrightness,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    newBrightness,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    newBrightness,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    1,
                                    0
                            });
                    Paint p1 = new Paint();
                    p1.setColorFilter(new ColorMatrixColorFilter(exposureMatrix));

                    Paint p = new Paint();
                    p.setAlpha(250 - sbAlpha.getProgress());
                    Bitmap b = Bitmap.createBitmap(fromGallery.getWidth(), fromGallery.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas c = new Canvas(b);
                    c.drawBitmap(fromGallery, 0, 0, p1);
                    c.drawBitmap(fromGallery, 0, 0, p);
                    fromGallery = b.copy(Bitmap.Config.ARGB_8888, true);
                    mOpacityImage.setImageBitmap(fromGallery);
                    // The exposure is now in fromGallery's pixels, so the view filter is removed.
                    // Leaving it on would brighten the image a second time on screen.
                    customCanvas.setColorFilter(null);
                    customCanvas.setImageBitmap(fromGallery);
                } else if (currentSeekBar == BRT) {
                    // Brightness, contrast and saturation redo their calculation on fromGallery
                    // with the current progress, and that result becomes the new fromGallery.
                    brightnessBitmap = SET_BRIGHTNESS(fromGallery, sbAlpha.getProgress());
                    fromGallery = brightnessBitmap;
                    customCanvas.setImageBitmap(fromGallery);
                } else if (currentSeekBar == CONT) {

                    contrastBitmap = SET_CONTRAST(fromGallery, sbAlpha.getProgress());
                    fromGallery = contrastBitmap;
                    customCanvas.setImageBitmap(fromGallery);
                } else if (currentSeekBar == SAT) {
                    saturationBitmap = setSaturation(fromGallery, sbAlpha.getProgress());

                    fromGallery = saturationBitmap;
                    customCanvas.setImageBitmap(fromGallery);
                }
            }
        });

        return view;
    }
    /**
     * Adds brightness - 127 to each of R, G and B through the matrix offsets, leaving alpha alone.
     * It draws the source into a new bitmap of the same size, so the source is not modified.
     * Progress 127 gives no change, 200 adds 73 and 0 subtracts 127; results are clamped to 0 to
     * 255.
     */
    public static Bitmap SET_BRIGHTNESS(Bitmap srcBitmap, int brigtness) {
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);


        brigtness = brigtness - 127;

        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{1, 0, 0, 0, brigtness,
                0, 1, 0, 0, brigtness,
                0, 0, 1, 0, brigtness,
                0, 0, 0, 1, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        return bitmap;
    }

    public static Bitmap SET_CONTRAST(Bitmap srcBitmap, int contrast) {

        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Multiplies R, G and B by (contrast + 64) / 128 with no offset. 64 gives 1.0 (unchanged),
        // 0 gives 0.5 and 250 gives about 2.45.
        float value = (float) (contrast + 64) / 128;

        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{value, 0, 0, 0, 0,
                0, value, 0, 0, 0,
                0, 0, value, 0, 0,
                0, 0, 0, 1f, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        return bitmap;
    }
    /**
     * Draws bmp into a new bitmap through a saturation matrix with factor values / 200. 200 leaves
     * colors unchanged, 0 gives grayscale and 250 gives 1.25. The lock on bmp is held for the
     * whole draw.
     */
    public static Bitmap setSaturation(Bitmap bmp, int values) {
        synchronized (bmp) {
            ColorMatrix colorMatrix = new ColorMatrix();
            ColorMatrixColorFilter cmFilter = new ColorMatrixColorFilter(colorMatrix);
            Paint cmPaint = new Paint();
            cmPaint.setColorFilter(cmFilter);

            Bitmap canvasBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap
                    .Config.ARGB_8888);

            // The filter is built again after setSaturation because ColorMatrixColorFilter copies
            // the matrix when it is constructed, so cmFilter still holds the identity matrix.
            colorMatrix.setSaturation(values / 200f);
            Canvas cv = new Canvas(canvasBitmap);
            ColorMatrixColorFilter cmFilter1 = new ColorMatrixColorFilter
                    (colorMatrix);
            cmPaint.setColorFilter(cmFilter1);
            cv.drawBitmap(bmp, 0, 0, cmPaint);

            return canvasBitmap;
        }
    }

    /**
     * Returns {width, height} for a posterWidth x posterHeight image scaled to the display width,
     * applying one percentage to both sides. With display width 1080 and a 720 x 960 image,
     * percent = 360 * 100 / 720 = 50, giving 1080 x 1440. With a 2160 x 2880 image, percent is
     * also 50, again giving 1080 x 1440. Equal widths return the input unchanged, and the int
     * casts truncate fractions.
     */
    public int[] increaseRatioWidthHeight(int posterWidth, int posterHeight) {
        int scaledSize[] = new int[2];

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;

        if (deviceWidth > posterWidth) {
            float totalIncreasePercent = (float) (deviceWidth - posterWidth) * 100 / posterWidth;
            scaledSize[0] = (int) (posterWidth * totalIncreasePercent / 100) + posterWidth;
            scaledSize[1] = (int) (posterHeight * totalIncreasePercent / 100) + posterHeight;
        } else if (deviceWidth < posterWidth) {
            float totalIncreasePercent = (float) (posterWidth - deviceWidth) * 100 / posterWidth;
            scaledSize[0] = posterWidth - (int) (posterWidth * totalIncreasePercent / 100);
            scaledSize[1] = posterHeight - (int) (posterHeight * totalIncreasePercent / 100);
        } else {
            scaledSize[0] = posterWidth;
            scaledSize[1] = posterHeight;
        }
        return scaledSize;


    }

    /**
     * Appends one ShapeModel per bracesThumb entry, so list positions match bracesArray indices.
     * Calling it again without backClick's clear would append a second copy.
     */
    private void addBracesData() {
        for (int i = 0; i < bracesThumb.length; i++) {
            ShapeModel shapeModel = new ShapeModel();
            shapeModel.setShapeImage(bracesThumb[i]);
            stickerList.add(shapeModel);
        }
    }

    /**
     * Appends one ShapeModel per hairWomenThumb entry, keeping positions aligned with
     * hairArrayWomen.
     */
    private void addHairDataWomen() {
        for (int i = 0; i < hairWomenThumb.length; i++) {
            ShapeModel shapeModel = new ShapeModel();
            shapeModel.setShapeImage(hairWomenThumb[i]);
            hairListWomen.add(shapeModel);
        }
    }

    /**
     * Appends one ShapeModel per menHairThumb entry, keeping positions aligned with hairArrayMen.
     */
    private void addHairDataMen() {
        for (int i = 0; i < menHairThumb.length; i++) {
            ShapeModel shapeModel = new ShapeModel();
            shapeModel.setShapeImage(menHairThumb[i]);
            hairListMen.add(shapeModel);
        }
    }


    /**
     * Appends 21 filter thumbnails. Position 0 is the no-effect thumbnail, and each other position
     * p selects lutArray[p] in the filter click handler, so this order must follow lutArray.
     */
    private void addFilterData() {
        ShapeModel shapeFilter1 = new ShapeModel();
        shapeFilter1.setShapeImage(R.drawable.cre_thumb_no_effect);
        filterList.add(shapeFilter1);

        ShapeModel shapeFilter2 = new ShapeModel();
        shapeFilter2.setShapeImage(R.drawable.cre_thumb_1920);
        filterList.add(shapeFilter2);

        ShapeModel shapeFilter3 = new ShapeModel();
        shapeFilter3.setShapeImage(R.drawable.cre_thumb_ancient);
        filterList.add(shapeFilter3);

        ShapeModel shapeFilter4 = new ShapeModel();
        shapeFilter4.setShapeImage(R.drawable.cre_thumb_beached_blue);
        filterList.add(shapeFilter4);

        ShapeModel shapeFilter5 = new ShapeModel();
        shapeFilter5.setShapeImage(R.drawable.cre_thumb_bleached);
        filterList.add(shapeFilter5);

        ShapeModel shapeFilter6 = new ShapeModel();
        shapeFilter6.setShapeImage(R.drawable.cre_thumb_blue_shadows);
        filterList.add(shapeFilter6);

        ShapeModel shapeFilter7 = new ShapeModel();
        shapeFilter7.setShapeImage(R.drawable.cre_thumb_blues);
        filterList.add(shapeFilter7);


        ShapeModel shapeFilter8 = new ShapeModel();
        shapeFilter8.setShapeImage(R.drawable.cre_thumb_breeze);
        filterList.add(shapeFilter8);

        ShapeModel shapeFilter9 = new ShapeModel();
        shapeFilter9.setShapeImage(R.drawable.cre_thumb_bw);
        filterList.add(shapeFilter9);

        ShapeModel shapeFilter10 = new ShapeModel();
        shapeFilter10.setShapeImage(R.drawable.cre_thumb_celsius);
        filterList.add(shapeFilter10);

        ShapeModel shapeFilter11 = new ShapeModel();
        shapeFilter11.setShapeImage(R.drawable.cre_thumb_chest);
        filterList.add(shapeFilter11);

        ShapeModel shapeFilter12 = new ShapeModel();
        shapeFilter12.setShapeImage(R.drawable.cre_thumb_classic);
        filterList.add(shapeFilter12);

        ShapeModel shapeFilter13 = new ShapeModel();
        shapeFilter13.setShapeImage(R.drawable.cre_thumb_cool);
        filterList.add(shapeFilter13);

        ShapeModel shapeFilter14 = new ShapeModel();
        shapeFilter14.setShapeImage(R.drawable.cre_thumb_cotton_candy);
        filterList.add(shapeFilter14);

        ShapeModel shapeFilter15 = new ShapeModel();
        shapeFilter15.setShapeImage(R.drawable.cre_thumb_creamy);
        filterList.add(shapeFilter15);

        ShapeModel shapeFilter16 = new ShapeModel();
        shapeFilter16.setShapeImage(R.drawable.cre_thumb_gysmo);
        filterList.add(shapeFilter16);

        ShapeModel shapeFilter17 = new ShapeModel();
        shapeFilter17.setShapeImage(R.drawable.cre_thumb_eighties);
        filterList.add(shapeFilter17);

        ShapeModel shapeFilter18 = new ShapeModel();
        shapeFilter18.setShapeImage(R.drawable.cre_thumb_elder);
        filterList.add(shapeFilter18);

        ShapeModel shapeFilter19 = new ShapeModel();
        shapeFilter19.setShapeImage(R.drawable.cre_thumb_evening);
        filterList.add(shapeFilter19);

        ShapeModel shapeFilter20 = new ShapeModel();
        shapeFilter20.setShapeImage(R.drawable.cre_thumb_fall);
        filterList.add(shapeFilter20);

        ShapeModel shapeFilter21 = new ShapeModel();
        shapeFilter21.setShapeImage(R.drawable.cre_thumb_fixie);
        filterList.add(shapeFilter21);


    }

    /**
     * Appends the 13 frame thumbnails fmt1 to fmt13, whose positions index frameArray.
     */
    private void addFrameData() {
        ShapeModel frameFilter1 = new ShapeModel();
        frameFilter1.setShapeImage(R.drawable.fmt1);
        frameList.add(frameFilter1);

        ShapeModel frameFilter2 = new ShapeModel();
        frameFilter2.setShapeImage(R.drawable.fmt2);
        frameList.add(frameFilter2);

        ShapeModel frameFilter3 = new ShapeModel();
        frameFilter3.setShapeImage(R.drawable.fmt3);
        frameList.add(frameFilter3);

        ShapeModel frameFilter4 = new ShapeModel();
        frameFilter4.setShapeImage(R.drawable.fmt4);
        frameList.add(frameFilter4);

        ShapeModel frameFilter5 = new ShapeModel();
        frameFilter5.setShapeImage(R.drawable.fmt5);
        frameList.add(frameFilter5);

        ShapeModel frameFilter6 = new ShapeModel();
        frameFilter6.setShapeImage(R.drawable.fmt6);
        frameList.add(frameFilter6);

        ShapeModel frameFilter7 = new ShapeModel();
        frameFilter7.setShapeImage(R.drawable.fmt7);
        frameList.add(frameFilter7);


        ShapeModel frameFilter8 = new ShapeModel();
        frameFilter8.setShapeImage(R.drawable.fmt8);
        frameList.add(frameFilter8);


        ShapeModel frameFilter9 = new ShapeModel();
        frameFilter9.setShapeImage(R.drawable.fmt9);
        frameList.add(frameFilter9);

        ShapeModel frameFilter10 = new ShapeModel();
        frameFilter10.setShapeImage(R.drawable.fmt10);
        frameList.add(frameFilter10);

        ShapeModel frameFilter11 = new ShapeModel();
        frameFilter11.setShapeImage(R.drawable.fmt11);
        frameList.add(frameFilter11);

        ShapeModel frameFilter12 = new ShapeModel();
        frameFilter12.setShapeImage(R.drawable.fmt12);
        frameList.add(frameFilter12);

        ShapeModel frameFilter13 = new ShapeModel();
        frameFilter13.setShapeImage(R.drawable.fmt13);
        frameList.add(frameFilter13);


    }

    /**
     * Shows the men's hair list. A click decodes the full-size image for that position into
     * selectedImage, which the slider later fades. It also keeps a mutable copy in selectHairBMP
     * and places the image on the ZoomAdjuster.
     */
    private void setUpRecyclerViewForMenHair() {
        glitchListAdapter = new GlitchListAdapter(hairListMen, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSticker.setLayoutManager(linearLayoutManager);
        rvSticker.hasFixedSize();
        rvSticker.setAdapter(glitchListAdapter);
        glitchListAdapter.setOnClickListner(new OnClickListner() {
            @Override
            public void onClick(View view, int position) {
                Log.e("TeethBracesActivity", "position of men" + position);
                llAlpha.setVisibility(View.VISIBLE);
                selectedImage = BitmapFactory.decodeResource(getResources(), hairArrayMen[position]);

                selectHairBMP = selectedImage.copy(Bitmap.Config.ARGB_8888, true);
                if (TransferBitmap.zoomAdjstrArray.size() > 0) {
                    bracesZoomLayout.changeBitmap(selectedImage, true);
                } else {
                    bracesZoomLayout.setName_Bitmap(selectedImage, true);
                }
            }
        });
    }

    /**
     * Same as the men's list, except that positions index hairArrayWomen and no selectHairBMP copy
     * is kept.
     */
    private void setUpRecyclerViewForWomenHair() {

        glitchListAdapter = new GlitchListAdapter(hairListWomen, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSticker.setLayoutManager(linearLayoutManager);
        rvSticker.hasFixedSize();
        rvSticker.setAdapter(glitchListAdapter);
        glitchListAdapter.setOnClickListner(new OnClickListner() {
            @Override
            public void onClick(View view, int position) {
                llAlpha.setVisibility(View.VISIBLE);
                Log.e("TeethBracesActivity", "position of men" + position);
                selectedImage = BitmapFactory.decodeResource(getResources(), hairArrayWomen[position]);
                if (TransferBitmap.zoomAdjstrArray.size() > 0) {
                    Log.e("TeethBracesActivity", "selected Image" + selectedImage);
                    Log.e("TeethBracesActivity", "braces zoomLayout" + bracesZoomLayout);
                    bracesZoomLayout.changeBitmap(selectedImage, true);
                } else {
                    bracesZoomLayout.setName_Bitmap(selectedImage, true);
                }
            }
        });
    }

    /**
     * Returns a new bitmap of src's size with src drawn at paint alpha value, where 0 is invisible
     * and 255 is opaque; for example, value 125 gives about 49 percent. The canvas starts fully
     * transparent, and src is not changed.
     */
    public Bitmap makeTransparent(Bitmap src, int value) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        final Paint paint = new Paint();
        paint.setAlpha(value);
        canvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }

    /**
     * Decodes an asset into a bitmap, closing the stream through try-with-resources. Returns null
     * when the asset cannot be opened, because the IOException is swallowed, or when BitmapFactory
     * cannot decode it.
     */
    public Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(filePath)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        }

        return bitmap;
    }

    /**
     * Shows the braces list. A click decodes bracesArray[position] and places it on the
     * ZoomAdjuster, then makes the layout visible and invalidates it so the new sticker is drawn.
     */
    private void setUpRecyclerViewForBraces() {
        glitchListAdapter = new GlitchListAdapter(stickerList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSticker.setLayoutManager(linearLayoutManager);
        rvSticker.hasFixedSize();
        rvSticker.setAdapter(glitchListAdapter);
        glitchListAdapter.setOnClickListner(new OnClickListner() {
            @Override
            public void onClick(View view, int position) {
                llAlpha.setVisibility(View.VISIBLE);
                braces = BitmapFactory.decodeResource(getResources(), bracesArray[position]);

                if (TransferBitmap.zoomAdjstrArray.size() > 0) {
                    bracesZoomLayout.changeBitmap(braces, true);
                } else {
                    bracesZoomLayout.setName_Bitmap(braces, true);
                }
                bracesZoomLayout.setVisibility(View.VISIBLE);
                bracesZoomLayout.invalidate();
            }
        });
    }

    /**
     * Shows the filter list. Each click past position 0 decodes its LUT from resources again.
     */
    private void setUpRecyclerViewForRenderFilter() {
        glitchListAdapter = new GlitchListAdapter(filterList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSticker.setLayoutManager(linearLayoutManager);
        rvSticker.hasFixedSize();
        rvSticker.setAdapter(glitchListAdapter);
        glitchListAdapter.setOnClickListner(new OnClickListner() {
            @Override
            public void onClick(View view, int position) {
                customCanvas.setPadding(0, 0, 0, 0);
                // Position 0 only changes what customCanvas shows; fromGallery keeps its current
                // value.
                if (position == 0) {
                    customCanvas.setImageBitmap(originalImage);
                } else {
                    Bitmap lut = BitmapFactory.decodeResource(getResources(), lutArray[position]);
                    // Filters always render from originalImage, the image as it was first loaded,
                    // not from fromGallery. Filters therefore never stack, and picking one replaces
                    // fromGallery, dropping any adjustments applied before it.
                    Bitmap filterBmp = rs_color_filter.renderImage(originalImage, lut);
                    customCanvas.setImageBitmap(filterBmp);
                    fromGallery = filterBmp;
                }

            }
        });
    }


    /**
     * Shows the frame list. A click decodes frameArray[position] and sets it as borderImage's
     * background, which stretches it to the view's bounds and replaces any earlier frame.
     */
    private void setUpRecyclerViewForFrame() {
        glitchListAdapter = new GlitchListAdapter(frameList, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSticker.setLayoutManager(linearLayoutManager);
        rvSticker.hasFixedSize();
        rvSticker.setAdapter(glitchListAdapter);
        glitchListAdapter.setOnClickListner(new OnClickListner() {
            @Override
            public void onClick(View view, int position) {
                frameBitmap = BitmapFactory.decodeResource(getResources(), frameArray[position]);
                BitmapDrawable background = new BitmapDrawable(frameBitmap);
                borderImage.setBackgroundDrawable(background);
            }


        });
    }

    /**
     * Handles back on both flipper pages. On the tool panel it returns to the menu and empties all
     * five thumbnail lists; if the last preview was not applied, it also clears the view filter
     * and shows fromGallery again. On the menu it asks before finishing the activity, and No just
     * closes the dialog.
     */
    public void backClick() {
        if (viewFlipper.getDisplayedChild() == 1) {
            viewFlipper.showPrevious();
            stickerList.clear();
            frameList.clear();
            filterList.clear();
            hairListMen.clear();
            hairListWomen.clear();
            // isApply is false after any tool pick or seek change since the last apply.
            if (!isApply) {
                Log.e("TeethBracesActivity", "isApply is working.......");
                customCanvas.setColorFilter(null);
                customCanvas.setImageBitmap(fromGallery);
                apply.setVisibility(View.INVISIBLE);
                mNextButton.setVisibility(View.VISIBLE);
                llAlpha.setVisibility(View.INVISIBLE);
            }

        } else if (viewFlipper.getDisplayedChild() == 0) {
            new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(getString(R.string.closethispage) + "?")
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }

                    })
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        }
    }


    /**
     * Asks for a gender and opens the matching hair list. Both buttons set isShapeImageClicked
     * true and isBracesClicked false, which sends slider changes to the hair fading branch.
     */
    public void showDialog() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialogBuilder.setMessage("Select Gender")
                .setCancelable(true)
                .setPositiveButton("Man", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isShapeImageClicked = true;
                        isBracesClicked = false;
                        adjustmenParentLayout.setVisibility(View.INVISIBLE);
                        addHairDataMen();
                        setUpRecyclerViewForMenHair();
                        viewFlipper.showNext();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Women", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isShapeImageClicked = true;
                        isBracesClicked = false;
                        adjustmenParentLayout.setVisibility(View.INVISIBLE);
                        addHairDataWomen();
                        setUpRecyclerViewForWomenHair();
                        viewFlipper.showNext();
                        dialog.cancel();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Writes customCanvas's drawing cache as tempfile.png in tempfolder on external storage,
     * creating the folder if needed and overwriting the file each time. PNG is lossless, so the
     * quality argument 95 has no effect, and write errors are only printed.
     */
    public void saveCanvas() {
        customCanvas.setDrawingCacheEnabled(true);
        Bitmap b = customCanvas.getDrawingCache();

        File dir = new File(Environment.getExternalStorageDirectory() + "/tempfolder/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File output = new File(dir, "tempfile.png");

        try (OutputStream os = new FileOutputStream(output)) {
            b.compress(Bitmap.CompressFormat.PNG, 95, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index the written file so that media queries, such as the
     * gallery's, can find it. Both callbacks are null, so the result is not reported.
     */
    private void updateMedia(String filepath) {
        MediaScannerConnection.scanFile(getActivity(), new String[]{filepath}, null, null);
    }

    /****** save bitmap to a png file ****/
    class SaveImageFinal extends AsyncTask<Void, Void, Void> {

        /**
         * Set in doInBackground and read by onPostExecute for the media scan.
         */
        String fileName = null;

        boolean isSaved = false;
        boolean isShare = false;

        /**
         * Copies the captured bitmap into the static bmp and starts SaveActivity right away, on
         * the UI thread inside the constructor. As a result, SaveActivity opens before
         * doInBackground writes the file.
         */
        public SaveImageFinal(Bitmap bitmap, boolean isShare) {

            this.isShare = isShare;
            bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Intent i = new Intent(getActivity(), SaveActivity.class);

            startActivity(i);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Files go to the external storage root under the app_name string, then Temp, and the
            // folders are created if missing.
            File imagePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/Temp");

            if (!imagePath.exists()) {
                imagePath.mkdirs();
            }
            try {
                // The name is a timestamp with one-second resolution, so two saves within the same
                // second write to the same file.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                Date now = new Date();
                fileName =
                        imagePath.getAbsolutePath() + "/" +
                                formatter.format(now) + ".png";
            } catch (Exception e) {

            }
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(fileName);

                // isSaved holds compress's success flag, and the quality value 100 is ignored for
                // PNG.
                isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream even after a failed write. The Throwable catch also covers fo
                // being null when the stream could not be opened.
                try {
                    fo.close();
                } catch (Throwable ignore) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground returns, so the file has been written
            // when it is scanned.
            updateMedia(fileName);

        }
    }

    /**
     * Resets TransferBitmap's static counter and sticker list. Otherwise they would carry over to
     * the next instance and make its first sticker pick call changeBitmap instead of
     * setName_Bitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TransferBitmap.arrayListId = 0;
        TransferBitmap.zoomAdjstrArray.clear();
    }
}
