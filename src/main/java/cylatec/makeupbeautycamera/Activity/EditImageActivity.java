/*
 * Runs the photo editor screen, where overlay images are placed on a picture and the result is
 * saved. onCreate takes the starting picture from AppData.bitmap into the static currentBitmap,
 * resets the static history lists, starts loading an interstitial ad and binds the buttons. Each
 * catalog button fills the shared thumbnail strip through a show...Tab method. A tap on a
 * thumbnail adds a StickerImageView to mainFrame under a random non-negative id, and that id is
 * recorded in stickerIds so hideStickerControls can find every sticker later. Saving draws
 * mainFrame into a bitmap, trims its transparent edges, writes it as a JPEG to external storage
 * and moves on to ShareActivity. The adjust button round-trips through AdjustActivity with request
 * code 1, and the picture comes back through currentBitmap.
 */
package cylatec.makeupbeautycamera.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import cylatec.makeupbeautycamera.R;
import cylatec.makeupbeautycamera.Statics.HorizontalListView;
import cylatec.makeupbeautycamera.TextStickerDemo.DemoStickerView;
import cylatec.makeupbeautycamera.TextStickerDemo.StickerImageView;

import unnamed.AppData;
import unnamed.ThumbnailAdapter;

/**
 * One onClick method serves every button registered in bindViews and chooses its action by view
 * id, so a new button needs both a setOnClickListener call there and a case in onClick.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity and lasts as long as the process.
     * onCreate empties it, and nothing else in this class adds to it or reads it.
     */
    public static ArrayList bitmapBackup = new ArrayList<>();
    /**
     * Static bitmap history. onCreate empties it and adds the starting bitmap, and each return
     * from request code 1 appends currentBitmap again. Entries are only appended, never read or
     * removed here.
     */
    public static ArrayList bitmapHistory = new ArrayList<>();
    /**
     * Static hand-off for the bitmap being edited. onCreate seeds it from AppData.bitmap,
     * and onActivityResult re-reads it after AdjustActivity returns.
     */
    public static Bitmap currentBitmap;
    /**
     * Blush drawable ids. loadBlushes rebuilds the list each time the blush tab opens, and
     * position i in this list is item i in the thumbnail strip.
     */
    public ArrayList<Integer> blushIds;
    /**
     * Frame that holds the gallery image and every added sticker. It is the view that saveImage
     * draws into the saved bitmap.
     */
    public FrameLayout mainFrame;
    /**
     * The most recently added sticker. It is overwritten on every thumbnail tap, so earlier
     * stickers can be reached only through their ids in stickerIds.
     */
    public StickerImageView currentSticker;
    public ImageView saveButton;
    public LinearLayout adjustLayout;
    public LinearLayout blushonsLayout;
    /**
     * Single thumbnail strip shared by all tabs. Each show...Tab call replaces both its adapter
     * and its item click listener, so only the tab opened last reacts to taps.
     */
    public HorizontalListView itemListView;
    /**
     * Drawable id of the last sticker added. It is an Integer and is unboxed when passed to
     * setImageResource.
     */
    public Integer currentStickerResId;
    public LinearLayout hairstyleLayout;
    public LinearLayout earringsLayout;
    public LinearLayout necklessLayout;
    public LinearLayout hairbendsLayout;
    public LinearLayout lipsticksLayout;
    public LinearLayout lensesLayout;
    public LinearLayout earlashesLayout;
    public LinearLayout hatsLayout;
    public LinearLayout goggleLayout;
    public LinearLayout stickersLayout;
    public ImageView backButton;
    /**
     * Container for the thumbnail strip. Tab buttons set it VISIBLE, and hideMakeupList, the
     * adjust button and the save button set it GONE.
     */
    public LinearLayout listAllMakeup;
    public ImageView galleryImage;
    /**
     * Adapter of whichever tab was opened last. A new one is built on every tab switch, and none
     * is reused.
     */
    public ThumbnailAdapter adapter;
    public ArrayList<Integer> eyebrowIds;
    public ArrayList<Integer> earringIds;
    public ArrayList<Integer> sunglassIds;
    public ArrayList<Integer> cheekIds;
    public ArrayList<Integer> hairstyleIds;
    public ArrayList<Integer> tattooIds;
    public ArrayList<Integer> eyeglassIds;
    public ArrayList<Integer> lipstickIds;
    public ArrayList<Integer> necklaceIds;
    public ArrayList<Integer> loveStickerIds;
    /**
     * Assigned in onCreate before loadAd runs, because loadAd calls loadAd on this field directly
     * and would fail on null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Id given to the sticker added last. The tap handlers flip negative values, so by the time it
     * is used it is zero or positive.
     */
    public int stickerId;
    /**
     * Ids of all stickers added to mainFrame by this activity instance. Ids are only appended, so
     * hideStickerControls may look up ids whose view is no longer in the frame.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * One listener shared by every StickerImageView created here. A touch reported by any sticker
     * hides the controls of all tracked stickers.
     */
    public DemoStickerView.OnStickerActionListener stickerListener = new DemoStickerView.OnStickerActionListener() {
        @Override
        public void onStickerTouched() {
            EditImageActivity.this.hideStickerControls();
        }
    };

    /**
     * Builds a fresh sunglasses list and adapter on every call and replaces the strip's click
     * listener. Each tap creates a new sticker, even for an item already placed, so tapping the
     * same thumbnail twice stacks two overlays in the frame.
     */
    public final void showSunglassesTab() {
        loadSunglasses();
        adapter = new ThumbnailAdapter(this, sunglassIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // The strip's position i indexes sunglassIds directly. loadSunglasses has just
                // rebuilt the list in the same order the adapter shows.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.sunglassIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                // A new Random is made on each tap, and nextInt may return any int value, negative
                // ones included.
                EditImageActivity.this.stickerId = new Random().nextInt();
                // Subtracting twice a negative value gives its absolute value. For -5 the result
                // is -5 - (-10) = 5, and for -1 it is 1, which keeps the id clear of View.NO_ID.
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                // The id lets hideStickerControls find this view again later through
                // mainFrame.findViewById.
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                // This click listener only shows the tapped sticker's controls. Hiding the
                // controls of the other stickers is left to stickerListener and to taps on the
                // frame.
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped sticker shows its own controls.
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                // In a FrameLayout, children added later are drawn above earlier ones, so the
                // newest sticker sits on top of all existing overlays.
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over cheekIds. The hairbends button in onClick opens
     * this tab.
     */
    public final void showCheekTab() {
        loadCheeks();
        adapter = new ThumbnailAdapter(this, cheekIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i maps straight into cheekIds, which loadCheeks has just rebuilt in the
                // same order the adapter shows.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.cheekIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                // Same id scheme as the other tabs: a random int, made non-negative just below.
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over hairstyleIds. The hairstyle button opens this tab.
     */
    public final void showHairstyleTab() {
        loadHairstyles();
        adapter = new ThumbnailAdapter(this, hairstyleIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 25 ids that loadHairstyles has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.hairstyleIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over tattooIds. The hats button in onClick opens this
     * tab.
     */
    public final void showTattooTab() {
        loadTattoos();
        adapter = new ThumbnailAdapter(this, tattooIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 16 ids that loadTattoos has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.tattooIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over eyeglassIds. The lenses button in onClick opens
     * this tab.
     */
    public final void showEyeglassTab() {
        loadEyeglasses();
        adapter = new ThumbnailAdapter(this, eyeglassIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 20 ids that loadEyeglasses has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.eyeglassIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over lipstickIds. The lipsticks button opens this tab.
     */
    public final void showLipstickTab() {
        loadLipsticks();
        adapter = new ThumbnailAdapter(this, lipstickIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 20 ids that loadLipsticks has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.lipstickIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over necklaceIds. The neckless button opens this tab.
     */
    public final void showNecklaceTab() {
        loadNecklaces();
        adapter = new ThumbnailAdapter(this, necklaceIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 19 ids that loadNecklaces has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.necklaceIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over loveStickerIds. The stickers button opens this tab.
     */
    public final void showStickerTab() {
        loadLoveStickers();
        adapter = new ThumbnailAdapter(this, loveStickerIds);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 18 ids that loadLoveStickers has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.loveStickerIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById searches the layout inflated there. It
     * registers this activity as the click listener for each button, so onClick can pick the
     * action by id.
     */
    public final void bindViews() {
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.galleryImage = findViewById(R.id.galleryimage);
        // Shows the static currentBitmap, which is why onCreate assigns that field before calling
        // this method.
        this.galleryImage.setImageBitmap(currentBitmap);
        this.mainFrame = findViewById(R.id.mainframe);
        // Taps on the frame's own background reach the mainframe case in onClick, which hides
        // sticker controls.
        this.mainFrame.setOnClickListener(this);
        this.listAllMakeup = findViewById(R.id.listallmakup);
        this.adjustLayout = findViewById(R.id.adjust);
        this.adjustLayout.setOnClickListener(this);
        this.hairstyleLayout = findViewById(R.id.hairstyle);
        this.hairstyleLayout.setOnClickListener(this);
        this.blushonsLayout = findViewById(R.id.blushons);
        this.blushonsLayout.setOnClickListener(this);
        this.earringsLayout = findViewById(R.id.earrings);
        this.earringsLayout.setOnClickListener(this);
        this.necklessLayout = findViewById(R.id.neckless);
        this.necklessLayout.setOnClickListener(this);
        this.hairbendsLayout = findViewById(R.id.hairbends);
        this.hairbendsLayout.setOnClickListener(this);
        this.lipsticksLayout = findViewById(R.id.lipsticks);
        this.lipsticksLayout.setOnClickListener(this);
        this.lensesLayout = findViewById(R.id.lenses);
        this.lensesLayout.setOnClickListener(this);
        this.earlashesLayout = findViewById(R.id.earlashes);
        this.earlashesLayout.setOnClickListener(this);
        this.hatsLayout = findViewById(R.id.hats);
        this.hatsLayout.setOnClickListener(this);
        this.goggleLayout = findViewById(R.id.goggle);
        this.goggleLayout.setOnClickListener(this);
        this.stickersLayout = findViewById(R.id.stickers);
        this.stickersLayout.setOnClickListener(this);
        this.saveButton = findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        // The strip gets no adapter here and stays empty until a tab button is pressed.
        this.itemListView = findViewById(R.id.alllistbind);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_animation);
    }

    /**
     * Replaces blushIds with a new list of 15 drawable ids. Calling it again drops the previous
     * list.
     */
    public final void loadBlushes() {
        this.blushIds = new ArrayList<>();
        this.blushIds.add(Integer.valueOf(R.drawable.blush1));
        this.blushIds.add(Integer.valueOf(R.drawable.blush2));
        this.blushIds.add(Integer.valueOf(R.drawable.blush3));
        this.blushIds.add(Integer.valueOf(R.drawable.blush4));
        this.blushIds.add(Integer.valueOf(R.drawable.blush5));
        this.blushIds.add(Integer.valueOf(R.drawable.blush6));
        this.blushIds.add(Integer.valueOf(R.drawable.blush7));
        this.blushIds.add(Integer.valueOf(R.drawable.blush8));
        this.blushIds.add(Integer.valueOf(R.drawable.blush9));
        this.blushIds.add(Integer.valueOf(R.drawable.blush10));
        this.blushIds.add(Integer.valueOf(R.drawable.blush11));
        this.blushIds.add(Integer.valueOf(R.drawable.blush12));
        this.blushIds.add(Integer.valueOf(R.drawable.blush13));
        this.blushIds.add(Integer.valueOf(R.drawable.blush14));
        this.blushIds.add(Integer.valueOf(R.drawable.blush15));
    }

    public void hideMakeupList() {
        // With GONE the list also stops taking layout space. Sticker controls are hidden
        // in the same step.
        this.listAllMakeup.setVisibility(View.GONE);
        hideStickerControls();
    }

    /**
     * Captures the frame, writes it to a file and hands off to sharing. AppData.editedBitmap keeps
     * the trimmed capture whether or not the file write succeeds.
     */
    public final void saveImage() {
        // captureView draws the whole frame, gallery image and stickers together, and then trims
        // its transparent edges.
        AppData.editedBitmap = captureView(this.mainFrame);
        // If captureView returned null, compress throws inside the try in saveBitmapToFile. A
        // failed save is told to the user, who stays in the editor.
        if (saveBitmapToFile(AppData.editedBitmap)) {
            saveAndShare();
        } else {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the 20 eyebrow ids that the earlashes button shows. The list order alone sets the
     * thumbnail positions.
     */
    public final void loadEyebrows() {
        this.eyebrowIds = new ArrayList<>();
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow01));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow02));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow03));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow04));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow05));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow06));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow07));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow08));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow09));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow010));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow011));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow012));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow013));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow014));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow015));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow016));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow017));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow018));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow019));
        this.eyebrowIds.add(Integer.valueOf(R.drawable.eyebrow020));
    }

    /**
     * Builds 22 earring ids. The list order alone sets the thumbnail positions, whatever numbers
     * the drawable names carry.
     */
    public final void loadEarrings() {
        this.earringIds = new ArrayList<>();
        this.earringIds.add(Integer.valueOf(R.drawable.ears1));
        this.earringIds.add(Integer.valueOf(R.drawable.ears2));
        this.earringIds.add(Integer.valueOf(R.drawable.ears4));
        this.earringIds.add(Integer.valueOf(R.drawable.ears5));
        this.earringIds.add(Integer.valueOf(R.drawable.ears6));
        this.earringIds.add(Integer.valueOf(R.drawable.ears7));
        this.earringIds.add(Integer.valueOf(R.drawable.ears8));
        this.earringIds.add(Integer.valueOf(R.drawable.ears9));
        this.earringIds.add(Integer.valueOf(R.drawable.ears10));
        this.earringIds.add(Integer.valueOf(R.drawable.ears11));
        this.earringIds.add(Integer.valueOf(R.drawable.ears12));
        this.earringIds.add(Integer.valueOf(R.drawable.ears13));
        this.earringIds.add(Integer.valueOf(R.drawable.ears14));
        this.earringIds.add(Integer.valueOf(R.drawable.ears15));
        this.earringIds.add(Integer.valueOf(R.drawable.ears16));
        this.earringIds.add(Integer.valueOf(R.drawable.ears17));
        this.earringIds.add(Integer.valueOf(R.drawable.ears18));
        this.earringIds.add(Integer.valueOf(R.drawable.ears19));
        this.earringIds.add(Integer.valueOf(R.drawable.ears21));
        this.earringIds.add(Integer.valueOf(R.drawable.ears25));
        this.earringIds.add(Integer.valueOf(R.drawable.ears26));
        this.earringIds.add(Integer.valueOf(R.drawable.ears32));
    }

    /**
     * Builds the 20 sunglasses ids used by the goggle button.
     */
    public final void loadSunglasses() {
        this.sunglassIds = new ArrayList<>();
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun1));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun2));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun3));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun4));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun5));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun6));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun7));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun8));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun9));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun10));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun11));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun12));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun13));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun14));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun15));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun16));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun17));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun18));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun19));
        this.sunglassIds.add(Integer.valueOf(R.drawable.sun20));
    }

    /**
     * Builds the 19 cheek ids used by the hairbends button.
     */
    public final void loadCheeks() {
        this.cheekIds = new ArrayList<>();
        this.cheekIds.add(Integer.valueOf(R.drawable.c1));
        this.cheekIds.add(Integer.valueOf(R.drawable.c2));
        this.cheekIds.add(Integer.valueOf(R.drawable.c3));
        this.cheekIds.add(Integer.valueOf(R.drawable.c4));
        this.cheekIds.add(Integer.valueOf(R.drawable.c5));
        this.cheekIds.add(Integer.valueOf(R.drawable.c6));
        this.cheekIds.add(Integer.valueOf(R.drawable.c7));
        this.cheekIds.add(Integer.valueOf(R.drawable.c8));
        this.cheekIds.add(Integer.valueOf(R.drawable.c9));
        this.cheekIds.add(Integer.valueOf(R.drawable.c10));
        this.cheekIds.add(Integer.valueOf(R.drawable.c11));
        this.cheekIds.add(Integer.valueOf(R.drawable.c12));
        this.cheekIds.add(Integer.valueOf(R.drawable.c13));
        this.cheekIds.add(Integer.valueOf(R.drawable.c14));
        this.cheekIds.add(Integer.valueOf(R.drawable.c15));
        this.cheekIds.add(Integer.valueOf(R.drawable.c16));
        this.cheekIds.add(Integer.valueOf(R.drawable.c17));
        this.cheekIds.add(Integer.valueOf(R.drawable.c18));
        this.cheekIds.add(Integer.valueOf(R.drawable.c19));
    }

    /**
     * Builds 25 hairstyle ids. The thumbnail order follows the order of the add calls.
     */
    public final void loadHairstyles() {
        this.hairstyleIds = new ArrayList<>();
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair1));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair2));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair3));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair10));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair11));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair12));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair13));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair14));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair15));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair16));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair17));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair18));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair19));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair20));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair21));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair22));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair23));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair24));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair25));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair26));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair27));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair28));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair29));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair30));
        this.hairstyleIds.add(Integer.valueOf(R.drawable.hair31));
    }

    /**
     * Builds the 16 tattoo ids used by the hats button.
     */
    public final void loadTattoos() {
        this.tattooIds = new ArrayList<>();
        this.tattooIds.add(Integer.valueOf(R.drawable.t1));
        this.tattooIds.add(Integer.valueOf(R.drawable.t2));
        this.tattooIds.add(Integer.valueOf(R.drawable.t3));
        this.tattooIds.add(Integer.valueOf(R.drawable.t4));
        this.tattooIds.add(Integer.valueOf(R.drawable.t5));
        this.tattooIds.add(Integer.valueOf(R.drawable.t6));
        this.tattooIds.add(Integer.valueOf(R.drawable.t7));
        this.tattooIds.add(Integer.valueOf(R.drawable.t8));
        this.tattooIds.add(Integer.valueOf(R.drawable.t9));
        this.tattooIds.add(Integer.valueOf(R.drawable.t10));
        this.tattooIds.add(Integer.valueOf(R.drawable.t11));
        this.tattooIds.add(Integer.valueOf(R.drawable.t12));
        this.tattooIds.add(Integer.valueOf(R.drawable.t14));
        this.tattooIds.add(Integer.valueOf(R.drawable.t16));
        this.tattooIds.add(Integer.valueOf(R.drawable.t17));
        this.tattooIds.add(Integer.valueOf(R.drawable.t20));
    }

    /**
     * Builds the 20 eyeglass ids used by the lenses button.
     */
    public final void loadEyeglasses() {
        this.eyeglassIds = new ArrayList<>();
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e1));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e2));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e3));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e4));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e5));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e6));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e7));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e8));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e9));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e10));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e11));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e12));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e13));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e14));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e15));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e16));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e17));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e18));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e19));
        this.eyeglassIds.add(Integer.valueOf(R.drawable.e20));
    }

    /**
     * Builds 20 lipstick ids, in the order they appear in the strip.
     */
    public final void loadLipsticks() {
        this.lipstickIds = new ArrayList<>();
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips01));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips02));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips03));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips04));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips05));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips06));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips07));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips08));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips09));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips010));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips011));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips012));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips013));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips014));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips015));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips016));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips017));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips018));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips019));
        this.lipstickIds.add(Integer.valueOf(R.drawable.lips020));
    }

    /**
     * Requests a new interstitial ad. onCreate calls it at startup, and the ad listener calls it
     * again each time an ad closes.
     */
    public final void loadAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the 19 necklace ids used by the neckless button.
     */
    public final void loadNecklaces() {
        this.necklaceIds = new ArrayList<>();
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck1));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck2));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck3));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck4));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck5));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck6));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck7));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck9));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck10));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck11));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck12));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck13));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck14));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck15));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck16));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck17));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck18));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck19));
        this.necklaceIds.add(Integer.valueOf(R.drawable.neck20));
    }

    /**
     * Walks every recorded id and hides that sticker's controls. With an empty list the loop does
     * nothing.
     */
    public final void hideStickerControls() {
        for (int i = 0; i < this.stickerIds.size(); i++) {
            // findViewById on mainFrame searches only the frame and its descendants, and it
            // returns null for an id that is no longer there.
            View stickerView = this.mainFrame.findViewById(this.stickerIds.get(i).intValue());
            // instanceof is false for null, so ids whose view has left the frame are skipped
            // without error. Any other view that happens to share the id is skipped too.
            if (stickerView instanceof StickerImageView) {
                ((StickerImageView) stickerView).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Creates the ad object with the unit id read from a string resource. onAdClosed is the only
     * callback in its listener that does anything.
     */
    public final InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The unit id is set before the listener and before any load, since loadAd needs it to
        // request an ad.
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so closing one starts loading the next.
                // showInterstitialAd finds the new ad ready only after that load finishes.
                EditImageActivity.this.loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the ad only when one has finished loading. Otherwise the call does nothing, and no
     * show is kept waiting for later.
     */
    public final void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Runs after the file has been written. The progress dialog stays up for a fixed 1000 ms, and
     * then the runnable opens ShareActivity, shows the ad if one is ready, finishes this activity
     * and closes the dialog.
     */
    public final void saveAndShare() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please Wait", "Image Saving");
        // new Handler() binds to the looper of the calling thread. onClick runs on the main
        // thread, so the runnable also runs there and can start activities and touch the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditImageActivity.this.startActivity(new Intent(EditImageActivity.this, ShareActivity.class));
                EditImageActivity.this.showInterstitialAd();
                // Finishing removes the editor from the back stack, so leaving ShareActivity does
                // not return here.
                EditImageActivity.this.finish();
                progressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Builds the 18 love-sticker ids used by the stickers button.
     */
    public final void loadLoveStickers() {
        this.loveStickerIds = new ArrayList<>();
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love1));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love2));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love3));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love4));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love5));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love6));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love7));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love8));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love9));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love10));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love11));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love12));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love13));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love14));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love15));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love16));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love17));
        this.loveStickerIds.add(Integer.valueOf(R.drawable.love18));
    }

    /**
     * Chooses what to do by request code alone. resultCode and data are never examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 is the AdjustActivity launch in onClick. currentBitmap is read
                // again here, added to the history and shown. If it did not change, the same
                // bitmap is appended a second time.
                bitmapHistory.add(currentBitmap);
                this.galleryImage.setImageBitmap(currentBitmap);
                return;
            case 111:
                // The result is passed back before this activity closes.
                setResult(RESULT_OK);
                finish();
                return;
            // Any other request code is ignored.
            default:
                return;
        }
    }

    /**
     * System back does the same as the back button: it opens MainActivity and finishes this
     * editor, instead of only finishing.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Every tab button first calls hideMakeupList and then makes the list visible again, so a tab
     * switch hides all sticker controls before the new catalog appears. The switch on R.id values
     * compiles because those ids are constants in an app module.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adjust:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.GONE);
                // The editor stays open under AdjustActivity, and the result comes back to
                // onActivityResult with request code 1. showInterstitialAd runs right after the
                // launch and does nothing when no ad is loaded.
                startActivityForResult(new Intent(this, AdjustActivity.class), 1);
                showInterstitialAd();
                return;
            case R.id.back:
                // Same path as onBackPressed.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            case R.id.blushons:
                hideMakeupList();
                // hideMakeupList runs first, so any sticker controls showing
                // are hidden before the new tab's list appears.
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showBlushTab();
                return;
            // The earlashes button opens the eyebrow catalog.
            case R.id.earlashes:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showEyebrowTab();
                return;
            case R.id.earrings:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showEarringTab();
                return;
            case R.id.goggle:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showSunglassesTab();
                return;
            // The hairbends button opens the cheek catalog.
            case R.id.hairbends:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showCheekTab();
                return;
            case R.id.hairstyle:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showHairstyleTab();
                return;
            // The hats button opens the tattoo catalog.
            case R.id.hats:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showTattooTab();
                return;
            // The lenses button opens the eyeglass catalog.
            case R.id.lenses:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showEyeglassTab();
                return;
            case R.id.lipsticks:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showLipstickTab();
                return;
            // A tap on the frame background hides all sticker controls and leaves the strip as it
            // is.
            case R.id.mainframe:
                hideStickerControls();
                return;
            case R.id.neckless:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showNecklaceTab();
                return;
            case R.id.save:
                // hideMakeupList runs before saveImage, so every tracked sticker has
                // setControlItemsHidden(true) applied before the frame is drawn into the bitmap.
                hideMakeupList();
                saveImage();
                return;
            case R.id.stickers:
                hideMakeupList();
                this.listAllMakeup.setVisibility(View.VISIBLE);
                showStickerTab();
                return;
            default:
                return;
        }
    }

    /**
     * The order of steps matters here: the ad object comes before loadAd, and the static state is
     * set up before bindViews reads it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_image);
        // Assigned before loadAd, which calls loadAd on this field.
        this.interstitialAd = createInterstitialAd();
        loadAd();
        // Seeds the static picture from AppData.bitmap. The history lists are static and keep
        // entries from earlier instances, so they are emptied before the first entry is added.
        currentBitmap = AppData.bitmap;
        bitmapHistory.clear();
        bitmapBackup.clear();
        bitmapHistory.add(currentBitmap);
        // Called last, because it shows currentBitmap and needs the content view set above.
        bindViews();
    }

    /**
     * Same flow as showSunglassesTab, but over the 15 blush ids. The blushons button opens this
     * tab.
     */
    public final void showBlushTab() {
        loadBlushes();
        this.adapter = new ThumbnailAdapter(this, this.blushIds);
        this.itemListView.setAdapter(this.adapter);
        this.itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i maps into blushIds, which loadBlushes rebuilt just before the adapter
                // was created.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.blushIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over eyebrowIds. The earlashes button opens this tab.
     */
    public final void showEyebrowTab() {
        loadEyebrows();
        this.adapter = new ThumbnailAdapter(this, this.eyebrowIds);
        this.itemListView.setAdapter(this.adapter);
        this.itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 20 ids that loadEyebrows has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.eyebrowIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Same flow as showSunglassesTab, but over earringIds. The earrings button opens this tab.
     */
    public final void showEarringTab() {
        loadEarrings();
        this.adapter = new ThumbnailAdapter(this, this.earringIds);
        this.itemListView.setAdapter(this.adapter);
        this.itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                EditImageActivity.this.currentSticker = new StickerImageView(EditImageActivity.this, EditImageActivity.this.stickerListener);
                // Index i selects from the 22 ids that loadEarrings has just built.
                EditImageActivity.this.currentStickerResId = EditImageActivity.this.earringIds.get(i);
                EditImageActivity.this.currentSticker.setImageResource(EditImageActivity.this.currentStickerResId);
                EditImageActivity.this.stickerId = new Random().nextInt();
                if (EditImageActivity.this.stickerId < 0) {
                    EditImageActivity.this.stickerId -= EditImageActivity.this.stickerId * 2;
                }
                EditImageActivity.this.currentSticker.setId(EditImageActivity.this.stickerId);
                EditImageActivity.this.stickerIds.add(Integer.valueOf(EditImageActivity.this.stickerId));
                EditImageActivity.this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                EditImageActivity.this.mainFrame.addView(EditImageActivity.this.currentSticker);
            }
        });
    }

    /**
     * Returns true only after the JPEG has been written and the scan broadcast sent. Any exception
     * inside the try, such as one from a null bitmap or an unwritable path, is printed and gives
     * false.
     */
    public final boolean saveBitmapToFile(Bitmap bitmap) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + AppData.folderName);
        // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
        // constructor throws, and because it sits in the try's resource clause, the catch below
        // turns that into false.
        folder.mkdirs();
        // The file name is the local time down to the second plus .jpeg. Two saves within the same
        // second get the same name, and FileOutputStream truncates and overwrites the earlier
        // file.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File imageFile = new File(folder, fileName);
        imageFile.renameTo(imageFile);
        // Built from the same parts as imageFile and stored before the write starts, so it holds
        // this path even when the method returns false.
        AppData.savedImagePath = externalStorageDirectory.getAbsolutePath() + "/" + AppData.folderName + "/" + fileName;
        // try-with-resources closes the stream on every exit, the early return false included.
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // JPEG has no alpha channel, and quality 100 is the highest setting Bitmap.compress
            // accepts. A failed write makes compress return false rather than throw.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                return false;
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so that
            // gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size, so the view must
     * already be laid out, because Bitmap.createBitmap rejects a zero width or height. A new
     * bitmap starts fully transparent, so any pixel the view does not paint keeps alpha 0.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Returns null when the drawing left no pixel with alpha above 0, and saveImage then
        // passes that null on.
        return trimTransparent(bitmap);
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public Bitmap trimTransparent(Bitmap bitmap) {
        // The bounds start inverted (left=width, right=-1, top=height, bottom=-1), so the first
        // visible pixel sets all four at once. If no visible pixel is found, they stay inverted.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        int left = width;
        int top = height;
        // The scan reads every pixel once on the calling thread. A 1080x1920 frame means 2,073,600
        // getPixel calls.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // getPixel returns packed ARGB, and >> binds tighter than &, so this is (pixel >>
                // 24) & 0xff, the alpha byte. The mask removes sign extension: 0x80FF0000 >> 24 is
                // -128, and & 0xff gives 128. Any alpha above 0, however faint, counts as content.
                if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // Example: in a 4x3 bitmap whose only visible pixels are (1,0) and (2,2), the bounds
        // become left=1, right=2, top=0, bottom=2, so the crop starts at (1,0) with width 2 and
        // height 3. The bounds are inclusive, hence the +1. A fully transparent bitmap leaves
        // right=-1 below left, and the method returns null.
        if (right >= left && bottom >= top) {
            return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
        }
        return null;
    }
}
