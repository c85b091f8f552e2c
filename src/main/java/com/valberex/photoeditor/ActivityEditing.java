/*
 * Shows a photo whose URI arrives in the "imageUri" extra and lets the user apply one cartoon or
 * photo effect at a time, then save, share or replace it. onCreate reads the loaded photo back
 * from the ImageView into scaledbitmap and keeps a mutable copy in blend. Each tap in the effect
 * list picks a switch case by position that builds a GPUImage filter chain, renders it from
 * scaledbitmap and shows the result. Picking from the gallery goes through uCrop and
 * handleCropData, which swaps in a new scaledbitmap and blend. Save and share always read whatever
 * the ImageView currently shows.
 */
package com.valberex.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Every effect is rendered from scaledbitmap, never from the last result, so effects replace each
 * other rather than stack.
 */
public class ActivityEditing extends Activity implements View.OnClickListener {

    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int PICK_IMAGE = 2;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Buttons for writing, sending and replacing the photo; onClick dispatches on their view ids.
     */
    ImageButton save, share, gallery;
    AdView adView;
    /**
     * Single GPUImage instance reused for every effect; each case hands it the source photo and a
     * new filter before reading the rendered bitmap.
     */
    GPUImage image;
    /**
     * scaledbitmap is the unfiltered source photo that every effect and the tap-again restore read
     * from.
     */
    Bitmap scaledbitmap, bp;
    ImageView imageview;
    AdRequest adRequest;
    RecyclerView effectButtonView;
    RecyclerView.LayoutManager layoutManager;
    TwoStageRate twoStageRate;

    /**
     * Order matters: the switch in onItemClick maps list positions 0 to 18 to effects, so entries
     * here and the cases there must stay aligned.
     */
    List<ImageEffect> imageEffectList = new ArrayList<ImageEffect>();
    public EffectButtonAdapter adapter;
    /**
     * Index of the last selected effect; SaveImage reads it to name the effect in its analytics
     * event.
     */
    int pos = 0;
    Boolean set = false;
    Boolean adsho = true;
    /**
     * Static, so these textures are shared by all instances; blend holds a mutable copy of the
     * photo used as the second input of createBlendFilter, and the others hold the scaled paper
     * textures built by PaperBlend.
     */
    static Bitmap imagetemporary, blackpaper, blend,whitepaper,yellowpaper,wall;

    /**
     * Selects which paper texture PaperBlend loads; each case that calls PaperBlend sets it
     * immediately before the call.
     */
    String blendbitmap;
    /**
     * Set by setOrientation before the list layout is chosen; true gives a vertical effect list
     * with no banner ad.
     */
    Boolean vertical = false;
    Boolean rate = true;
    int i = 0,ad=0;
    Uri imageFileUri;
    /**
     * True means the entry interstitial may show now; false defers one interstitial until the
     * first effect is applied.
     */
    boolean mainAd=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout manager is chosen below, because it sets vertical.
        setOrientation();
        setContentView(R.layout.activity_editing);

        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        gallery = findViewById(R.id.gallery);

        save.setOnClickListener(this);
        share.setOnClickListener(this);
        gallery.setOnClickListener(this);

        imageview = findViewById(R.id.gpuimage);
        effectButtonView = findViewById(R.id.effect_button_view);

        // The list must be filled before the adapter is built on it.
        prepareEffectList();
        adapter = new EffectButtonAdapter(ActivityEditing.this, imageEffectList);

        // Only the horizontal layout loads the banner ad; the vertical layout leaves adView unset.
        if(vertical) {
            layoutManager = new LinearLayoutManager(ActivityEditing.this, LinearLayoutManager.VERTICAL, false);
        }else {

            layoutManager = new LinearLayoutManager(ActivityEditing.this, LinearLayoutManager.HORIZONTAL, false);
            //******************************** Banner Ad*****************************************************

                adView = findViewById(R.id.adView);

                adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
           }
        //****************************Banner Ad**********************************************************

        effectButtonView.setLayoutManager(layoutManager);
        effectButtonView.setAdapter(adapter);
        if (getIntent().getExtras().getString("imageUri") != null) {
            imageFileUri = Uri.parse(getIntent().getExtras().getString("imageUri"));
            imageview.setImageURI(imageFileUri);
            // The bitmap is taken from the view's drawable after setImageURI, so the source photo
            // is whatever the ImageView decoded.
            scaledbitmap = ((BitmapDrawable) imageview.getDrawable()).getBitmap();
        }
        // The copy needs scaledbitmap to be set here; passing true makes the copy mutable.
        blend = scaledbitmap.copy(scaledbitmap.getConfig(), true);

        // When UtilActivity.adshow is set, the entry interstitial is skipped here and shown after
        // the first effect tap instead.
        if (UtilActivity.adshow) {
            mainAd = false;
        }
        image = new GPUImage(this);
        twoStageRate = TwoStageRate.with(ActivityEditing.this);
        // The rating prompt waits for 5 install days, 5 launches and 5 counted events; SaveImage
        // increments the event count.
        twoStageRate.setInstallDays(5).setLaunchTimes(5).setEventsTimes(5);
        twoStageRate.resetOnDismiss(true);
        twoStageRate.resetOnFeedBackDeclined(true).resetOnRatingDeclined(true);
        twoStageRate.showIfMeetsConditions();

        // Feedback given through the rating prompt is forwarded as an email through a chooser,
        // with rating and text in the body.
        twoStageRate.setFeedbackWithRatingReceivedListener(new FeedbackWithRatingReceivedListener() {
            @Override
            public void onFeedbackReceived(float rating, String feedback) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Cartoon Photo Maker:FeedBack");
                i.putExtra(Intent.EXTRA_TEXT, "Rating : " + rating + "  " + "Feedback :" + feedback);
                i.setType("message/rfc822");

                startActivity(Intent.createChooser(i, "Select Email Sending App :"));
            }
        });

        // Shown only when the main interstitial is enabled, an ad is already loaded and mainAd was
        // not cleared above.
        if (Constants.MAIN_INTERSTITIAL && UtilActivity.interstitialAd().isLoaded() && mainAd) {

            UtilActivity.showInterstitial(ActivityEditing.this, false);
        }

        effectButtonView.addOnItemTouchListener(new CustomViewClickListener(ActivityEditing.this, new CustomViewClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // ItemClicked flags the active entry; a tap on an inactive entry applies its
                // effect, and a tap on the active one takes the else branch.
                if (!adapter.ItemClicked[position]) {
                    pos = position;
                    // The reset runs before the flag is set, so the new flag for position survives
                    // it.
                    adapter.initClickEffect();
                    adapter.ItemClicked[position] = true;
                    adapter.notifyDataSetChanged();
                    LogEvent(imageEffectList.get(position).getEffectName());

                    // Positions follow prepareEffectList: 0 Pencil, 1 Col-Toon, 2 Cartoon, 3
                    // +Cartoon, 4 Drawing, 5 Cool, 6 Crayon, 7 Emboss, 8 Old-Paper, 9 Comic, 10
                    // Artistic, 11 Poster, 12 to 18 the named photo filters.
                    switch (position) {

                        case 0: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new GPUImageSketchFilter());
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 1: {
                            image.setImage(scaledbitmap);
                            // Group filters run in the order added: sketch, then sharpen, then a
                            // linear-burn blend with the original photo held in blend, which
                            // brings colour back over the lines.
                            GPUImageFilterGroup filter1 = new GPUImageFilterGroup();
                            filter1.addFilter(new GPUImageSketchFilter());
                            filter1.addFilter(new GPUImageSharpenFilter());
                            filter1.addFilter(createBlendFilter(ActivityEditing.this, GPUImageLinearBurnBlendFilter.class));

                            image.setFilter(filter1);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 2: {

                            image.setImage(scaledbitmap);
                            // Toon filter with threshold 0.3 and quantization levels 10.
                            image.setFilter(new GPUImageToonFilter(0.3f, 10.0f));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 3: {
                            image.setImage(scaledbitmap);
                            image.setFilter(new GPUImageSmoothToonFilter());
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 4: {
                            image.setImage(scaledbitmap);
                            // Same sketch and sharpen chain as position 1, finished with a colour
                            // blend against the original photo.
                            GPUImageFilterGroup filter12 = new GPUImageFilterGroup();
                            filter12.addFilter(new GPUImageSketchFilter());
                            filter12.addFilter(new GPUImageSharpenFilter());
                            filter12.addFilter(createBlendFilter(ActivityEditing.this, GPUImageColorBlendFilter.class));

                            image.setFilter(filter12);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 5: {

                            image.setImage(scaledbitmap);
                            // Sketch and sharpen, then a hard-light blend against the original
                            // photo.
                            GPUImageFilterGroup filter13 = new GPUImageFilterGroup();
                            filter13.addFilter(new GPUImageSketchFilter());
                            filter13.addFilter(new GPUImageSharpenFilter());
                            filter13.addFilter(createBlendFilter(ActivityEditing.this, GPUImageHardLightBlendFilter.class));


                            image.setFilter(filter13);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;

                        }
                        case 6: {

                            image.setImage(scaledbitmap);
                            GPUImageFilterGroup filter14 = new GPUImageFilterGroup();
                            filter14.addFilter(new GPUImageSketchFilter());
                            // Uses a stronger sharpen of 5 before the screen blend with the
                            // original photo.
                            filter14.addFilter(new GPUImageSharpenFilter(5f));
                            filter14.addFilter(createBlendFilter(ActivityEditing.this, GPUImageScreenBlendFilter.class));

                            image.setFilter(filter14);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;

                        }
                        case 7: {

                            image.setImage(scaledbitmap);
                            // Emboss at intensity 2.
                            image.setFilter(new GPUImageEmbossFilter(2f));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 8: {
                            image.setImage(scaledbitmap);
                            // blendbitmap must be set before PaperBlend runs, since PaperBlend
                            // reads it to choose the texture; "Old" selects the yellow paper.
                            blendbitmap = "Old";
                            GPUImageFilterGroup filter21 = new GPUImageFilterGroup();
                            filter21.addFilter(new GPUImageSketchFilter());
                            // The sketch output is multiplied with the scaled yellow paper
                            // texture, so white areas take the paper colour and dark lines stay
                            // dark.
                            filter21.addFilter(PaperBlend(ActivityEditing.this, GPUImageMultiplyBlendFilter.class));

                            image.setFilter(filter21);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 9: {

                            image.setImage(scaledbitmap);
                            blendbitmap = "White";
                            GPUImageFilterGroup filter23 = new GPUImageFilterGroup();
                            // Toon, then contrast 1.5, then grayscale, giving a black-and-white
                            // result; PaperBlend is not called here.
                            filter23.addFilter(new GPUImageToonFilter());
                            filter23.addFilter(new GPUImageContrastFilter(1.5f));
                            filter23.addFilter(new GPUImageGrayscaleFilter());

                            image.setFilter(filter23);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());

                            break;
                        }
                        case 10: {

                            image.setImage(scaledbitmap);
                            blendbitmap = "White";
                            GPUImageFilterGroup filter22 = new GPUImageFilterGroup();
                            filter22.addFilter(new GPUImageToonFilter());
                            // Toon output is multiplied with the white paper texture, then
                            // overlaid with the original photo held in blend.
                            filter22.addFilter(PaperBlend(ActivityEditing.this, GPUImageMultiplyBlendFilter.class));
                            filter22.addFilter(createBlendFilter(ActivityEditing.this, GPUImageOverlayBlendFilter.class));

                            image.setFilter(filter22);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 11: {
                            image.setImage(scaledbitmap);
                            blendbitmap = "Wall";
                            GPUImageFilterGroup filter24 = new GPUImageFilterGroup();
                            filter24.addFilter(new GPUImageSketchFilter());
                            // Sketch multiplied with the wall texture, then colour-blended with
                            // the original photo.
                            filter24.addFilter(PaperBlend(ActivityEditing.this, GPUImageMultiplyBlendFilter.class));
                            filter24.addFilter(createBlendFilter(ActivityEditing.this, GPUImageColorBlendFilter.class));


                            image.setFilter(filter24);
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 12: {

                            image.setImage(scaledbitmap);
                            // Positions 12 to 18 each use a single self-contained filter built
                            // with this activity as its context.
                            image.setFilter(new IF1977Filter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 13: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new IFBrannanFilter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 14: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new IFLomoFilter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 15: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new IFNashvilleFilter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 16: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new IFSierraFilter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 17: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new IFSutroFilter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                        case 18: {

                            image.setImage(scaledbitmap);
                            image.setFilter(new IFToasterFilter(ActivityEditing.this));
                            imageview.setImageBitmap(image.getBitmapWithFilterApplied());
                            break;
                        }
                    }
                    // Runs the interstitial deferred in onCreate; mainAd becomes true even when no
                    // ad was loaded, so this happens at most once per activity.
                    if (!mainAd) {

                        if (UtilActivity.interstitialAd.isLoaded()) {
                            UtilActivity.showInterstitial(ActivityEditing.this, false);
                        }
                        mainAd = true;
                    }
                } else {
                    // Tapping the active effect again restores the original image
                    adapter.initClickEffect();
                    adapter.notifyDataSetChanged();
                    // Shows the untouched source photo again; pos keeps its last value.
                    imageview.setImageBitmap(scaledbitmap);
                }
            }


        }));
    }

    private void setOrientation() {
        // The screen_config resource picks behaviour per screen bucket: "Large" and "Normal" lock
        // portrait, "xLarge-Land" switches the effect list to vertical, and any other value
        // changes nothing.
        if(getString(R.string.screen_config).equals("Large") || getString(R.string.screen_config).equals("Normal")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(getString(R.string.screen_config).equals("xLarge-Land")){
            vertical=true;
        }
    }

    /**
     * Each entry pairs a label with a thumbnail drawable; the label is also what LogEvent and
     * SaveImage send to analytics.
     */
    void prepareEffectList() {

        ImageEffect effect = new ImageEffect("Pencil", R.drawable.pencl);
        imageEffectList.add(effect);

        ImageEffect effect1 = new ImageEffect("Col-Toon", R.drawable.colton);
        imageEffectList.add(effect1);

        ImageEffect effect2 = new ImageEffect("Cartoon", R.drawable.cartn);
        imageEffectList.add(effect2);

        ImageEffect effect03 = new ImageEffect("+Cartoon", R.drawable.cartoon_plus);
        imageEffectList.add(effect03);

        ImageEffect effect3 = new ImageEffect("Drawing", R.drawable.drawng);
        imageEffectList.add(effect3);

        ImageEffect effect4 = new ImageEffect("Cool", R.drawable.cool);
        imageEffectList.add(effect4);

        ImageEffect effect5 = new ImageEffect("Crayon", R.drawable.crayn);
        imageEffectList.add(effect5);

        ImageEffect effect6 = new ImageEffect("Emboss", R.drawable.mboss);
        imageEffectList.add(effect6);

        ImageEffect effect07 = new ImageEffect("Old-Paper", R.drawable.old);
        imageEffectList.add(effect07);

        ImageEffect effect7 = new ImageEffect("Comic", R.drawable.com);
        imageEffectList.add(effect7);

        ImageEffect effect8 = new ImageEffect("Artistic", R.drawable.artistic);
        imageEffectList.add(effect8);

        ImageEffect effect10 = new ImageEffect("Poster", R.drawable.postr);
        imageEffectList.add(effect10);

        ImageEffect effect11 = new ImageEffect("1950", R.drawable.insta);
        imageEffectList.add(effect11);

        ImageEffect effect12 = new ImageEffect("Brannan", R.drawable.bran);
        imageEffectList.add(effect12);

        ImageEffect effect13 = new ImageEffect("Lomo90s", R.drawable.lomo);
        imageEffectList.add(effect13);

        ImageEffect effect14 = new ImageEffect("Nash", R.drawable.nas);
        imageEffectList.add(effect14);

        ImageEffect effect15 = new ImageEffect("Sierra", R.drawable.sirra);
        imageEffectList.add(effect15);

        ImageEffect effect16 = new ImageEffect("Sutro", R.drawable.sutr);
        imageEffectList.add(effect16);

        ImageEffect effect17 = new ImageEffect("Toaster", R.drawable.toast);
        imageEffectList.add(effect17);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; a gallery pick goes to cropping, and only the
        // crop result replaces the photo.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE) {
                final Uri imageUri = data.getData();
                if (imageUri != null) {

                    startCropActivity(data.getData());
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropData(data);
            }

        }

    }

    private void startCropActivity(@NonNull Uri uri) {
        // The crop is always written to the same cache file, so each crop overwrites the previous
        // one.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));

        UCrop.Options options = new UCrop.Options();
        // PNG at quality 100 avoids a lossy step before effects are applied.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        uCrop.withOptions(options);
        // Caps the cropped output size: 1024 by 1024 on large screens, 720 by 720 otherwise.
        if (isTablet(ActivityEditing.this)) {
            uCrop.withMaxResultSize(1024, 1024);
        } else {
            uCrop.withMaxResultSize(720, 720);
        }
        uCrop.start(ActivityEditing.this);
    }
    /**
     * Masks the size bits of screenLayout; for example a masked value of 3 (large) or 4 (xlarge)
     * returns true and 2 (normal) returns false.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Replaces the working photo with the crop and clears the effect selection so no entry appears
     * applied to the new image.
     */
    private void handleCropData(Intent data) {
        Uri resultUri = UCrop.getOutput(data);

        if (resultUri != null) {
            scaledbitmap = null;
            adapter.initClickEffect();
            imageview.setImageURI(resultUri);
            // The new source is read back from the view's drawable, and blend is rebuilt from it
            // so blend filters use the new photo.
            scaledbitmap = ((BitmapDrawable)imageview.getDrawable()).getBitmap();
            blend = scaledbitmap.copy(scaledbitmap.getConfig(), true);
            adapter.initClickEffect();
            adapter.notifyDataSetChanged();
            // Same interstitial check as in onCreate, so a new crop can show an ad when mainAd is
            // true.
            if (Constants.MAIN_INTERSTITIAL && UtilActivity.interstitialAd().isLoaded() && mainAd) {

                UtilActivity.showInterstitial(ActivityEditing.this, false);
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.gallery: {

                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                // The result arrives in onActivityResult under PICK_IMAGE.
                startActivityForResult(Intent.createChooser(photoPickerIntent,"Select Picture"), PICK_IMAGE);
                break;
            }
            case R.id.save: {
					   // Saves the bitmap currently displayed, so this is the filtered result when
					   // an effect is active and the source photo otherwise.
					   final Bitmap bitmap = ((BitmapDrawable) imageview.getDrawable()).getBitmap();
					   // SaveImage shows its own failure toast and returns false, so the success
					   // toast here is skipped in that case.
					   if (!SaveImage(bitmap))
					       break;
					   Toast.makeText(this, "IMAGE SAVED ",Toast.LENGTH_SHORT).show();
                	
                break;
            }
            case R.id.share: {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                // The displayed bitmap is compressed to JPEG at quality 100 in memory before being
                // written out.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                Bitmap bitmap = ((BitmapDrawable) imageview.getDrawable()).getBitmap();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // Fixed name at the external storage root, so each share overwrites the previous
                // file.
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Share1.jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image could not be shared", Toast.LENGTH_SHORT).show();
                    // Leaves the case without starting the chooser when the file could not be
                    // written.
                    break;
                }
                // The stream names the file written above, so the share target receives the image.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                startActivity(Intent.createChooser(share, "Share Image"));

                break;
            }


        }
    }


    /**
     * Creates the blend filter by reflection, so filterClass needs a public no-argument
     * constructor; its second input is blend, a copy of the source photo. Any failure is printed
     * and null is returned.
     */
    private GPUImageFilter createBlendFilter(Context context,
                                             Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(blend);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }
    Bitmap small;
    /**
     * Works like createBlendFilter, but with small as the second input.
     */
    private GPUImageFilter createLogo(Context context,
                                      Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(small);
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    // Builds a blend filter whose second input is the paper texture chosen by blendbitmap, scaled to the photo
    private GPUImageFilter PaperBlend(Context context,
                                      Class<? extends GPUImageTwoInputFilter> filterClass) {
        // The texture is decoded from resources on each call and stretched to the source photo's
        // exact width and height without filtering, so the two inputs line up pixel for pixel.
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            // Compares blendbitmap with the same literals the switch cases assign; if no branch
            // matches, the filter is returned without a second bitmap.
            if(blendbitmap=="Wall"){
                wall = BitmapFactory.decodeResource(this.getResources(), R.drawable.wall);
                wall=Bitmap.createScaledBitmap(wall, scaledbitmap.getWidth(), scaledbitmap.getHeight(), false);

                filter.setBitmap(wall);
            }




            else if (blendbitmap=="Black"){
                blackpaper = BitmapFactory.decodeResource(this.getResources(), R.drawable.blackpaper);
                blackpaper=Bitmap.createScaledBitmap(blackpaper, scaledbitmap.getWidth(), scaledbitmap.getHeight(), false);

                filter.setBitmap(blackpaper);
            } else if (blendbitmap=="White"){
                whitepaper = BitmapFactory.decodeResource(this.getResources(), R.drawable.white);
                whitepaper=Bitmap.createScaledBitmap(whitepaper, scaledbitmap.getWidth(), scaledbitmap.getHeight(), false);

                filter.setBitmap(whitepaper);
            }else if (blendbitmap=="Old"){
                yellowpaper = BitmapFactory.decodeResource(this.getResources(), R.drawable.yellowpaper);
                yellowpaper=Bitmap.createScaledBitmap(yellowpaper, scaledbitmap.getWidth(), scaledbitmap.getHeight(), false);

                filter.setBitmap(yellowpaper);
            }
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }



   /**
    * Writes the bitmap as a JPEG into the cartoon_photo_editor folder on external storage,
    * registers it with the media scanner, then logs analytics and may show the rating prompt.
    * Returns false after showing a toast when writing fails.
    */
   private boolean SaveImage(Bitmap finalBitmap) {

				        String root = Environment.getExternalStorageDirectory().toString();
				        File myDir = new File(root + "/cartoon_photo_editor");
				        myDir.mkdirs();
				        // Name is random in 0 to 9999, for example n = 42 gives Image-42.jpg; an
				        // existing file with that name is deleted and replaced.
				        int n = new Random().nextInt(10000);
				        String fname = "Image-" + n + ".jpg";
				        File file = new File(myDir, fname);
				        if (file.exists())
				            file.delete();

				        try {
				            FileOutputStream out = new FileOutputStream(file);
				            // JPEG at quality 90; the stream is flushed and closed before scanning
				            // so the scanner sees the full file.
				            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				            out.flush();
				            out.close();

				            // Both a directory scan broadcast and a per-file scan are requested so
				            // the new image can appear in gallery apps.
				            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				                    Uri.parse("file://" + myDir.getAbsolutePath())));

				            MediaScannerConnection.scanFile(this,
				                    new String[]{file.toString()}, null,
				                    new MediaScannerConnection.OnScanCompletedListener() {
				                        public void onScanCompleted(String path, Uri uri) {
				                           Log.i("ExternalStorage", "Scanned " + path + ":");
				                            Log.i("ExternalStorage", "-> uri=" + uri);
				                        }
				                    });
				        } catch (Exception e) {
				            e.printStackTrace();
				            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
				            return false;
				        }
        Toast.makeText(this, "Image Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        Bundle params = new Bundle();
        // Names the effect at pos, the last one selected, in the save event.
        params.putString("effect_image_saved", imageEffectList.get(pos).getEffectName());

        MainActivity.mFirebaseAnalytics.logEvent("save_image", params);

        // Counts a save toward the rating prompt's 5-event threshold set in onCreate.
        TwoStageRate.with(this).incrementEvent();
        // rate ensures the prompt check runs at most once per activity instance, however many
        // times the user saves.
        if (rate) {
            twoStageRate.showIfMeetsConditions();
            rate = false;
        }
        return true;
        }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which maps to
     * false; any found package maps to true.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    @Override
    public void onBackPressed() {
        // Closes this screen directly with finish().
        finish();
    }

    /**
     * Sends an "effect_applied" analytics event with the effect label; it uses the static
     * analytics instance on MainActivity, which must already be set.
     */
    public void LogEvent(String name) {
        Bundle params = new Bundle();
        params.putString("effect_name", name);

        MainActivity.mFirebaseAnalytics.logEvent("effect_applied", params);
    }
}
