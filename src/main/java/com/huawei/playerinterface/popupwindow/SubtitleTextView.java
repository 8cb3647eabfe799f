/*
 * Keeps a list of timed subtitle entries sorted by start time and shows the ones active at a given
 * play position over a video view, either as a styled TextView or as a decoded, scaled image in an
 * ImageView. Both overlay views are inserted into the video view's parent when the CREATE message
 * runs on the main thread. The close, seek, stop and parent-change calls post messages to
 * mHandler, which hides, redraws or detaches the overlays. isNeedUpdateSubtitle reports when
 * updateFingerPrint has work to do. updateFingerPrint drops expired entries, passes each hit
 * through showFingerPrint, showPopupWindowMessage and showSubtitle, and records the next start
 * time to wait for. The isShow flag, set by start, pause, seek and reset, gates both the update
 * check and drawing.
 */
package com.huawei.playerinterface.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.PEPlayerInterface.ViewMargin;
import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.Pair;
import com.huawei.util.MathUtils;
import com.huawei.wisevideo.util.display.TextureViewUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.Jua;
import unnamed.endure;
import unnamed.zua;

/**
 * Popup subtitle manager: shows, updates and closes text and PNG subtitles over the player view.
 */
public class SubtitleTextView {
    public static final String TAG = "SubtitleTextView";

    /**
     * Message codes handled by mHandler: CREATE builds and attaches the two overlays, REMOVE hides
     * and detaches them, CLOSE only hides them, and SHOW_FINGER_PRINT redraws currentSubtitle.
     */
    public static final int CREATE_SUBTITLE_VIEW = 0;

    public static final int REMOVE_SUBTITLE_VIEW = 1;

    public static final int CLOSE_SUBTITLE_VIEW = 2;

    public static final int SHOW_FINGER_PRINT = 3;

    /**
     * Sentinel meaning no start time is pending; isNeedUpdateSubtitle treats it as a reason to
     * update whenever infoList is non-empty, and only non-negative values are compared with the
     * play position.
     */
    public static final long NEXT_WAITING_PACKET_TS_INIT = -1L;

    /**
     * Master enable flag: showSubtitle and isNeedUpdateSubtitle do nothing while it is false, and
     * updateFingerPrint skips its walk. Set by start, seek(1) and
     * showSubtitleAfterParentViewChange; cleared by pause, reset and stop.
     */
    public boolean isShow = false;

    /**
     * Pending and active entries, kept sorted by start time by addSubtitleInfo and cleared of
     * ended entries by updateFingerPrint; setNextWaitPacketTs reads its first element.
     */
    public ArrayList<PESubtitle> infoList = new ArrayList<>();

    // Subtitle currently on screen
    public PESubtitle currentSubtitle = null;

    /**
     * Start timestamp of the next subtitle waiting to be shown
     */
    public long nextWaitingPacketTimeStamp = NEXT_WAITING_PACKET_TS_INIT;

    /**
     * The video view that overlays are positioned against; its parent ViewGroup receives both
     * overlays.
     */
    public View parentView = null;

    public Context context = null;

    /**
     * Text overlay, with pngImageView as the image overlay; both are null until CREATE runs and
     * again after removeAllView, and the drawing paths check for that.
     */
    public TextView showMessageView = null;

    public ImageView pngImageView = null;

    /**
     * Width of the visible video area, refreshed by showSubtitle from the view or from the
     * TextureView video rectangle; a non-zero value caps the measuring view's width in
     * getTextViewHeight.
     */
    public int displayWidth = 0;

    /**
     * Shared WRAP_CONTENT params used only when the overlays are first added; the show paths
     * replace them with fresh params carrying the computed margins.
     */
    public RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public float scale = 0.0f;

    /**
     * Parent size captured at construction; in this class it is read only by the image placement
     * log.
     */
    public int originWidth = 0;

    public int originHeight = 0;

    /**
     * True when parentView is a TextureView; together with a non-null mRectF it switches sizing
     * and placement from the view bounds to the video area.
     */
    public boolean isTextureView = false;

    /**
     * Video display area inside the TextureView, recomputed from its transform each time a text
     * entry is laid out; it stays null for other view types.
     */
    public RectF mRectF = null;

    /**
     * Newline-joined text of the entries hit so far in the current updateFingerPrint walk, while
     * subtitleCount is the 1-based position reached in that walk; showSubtitle shows the joined
     * text once the position passes 1.
     */
    public String lastSubtitleText = null;

    public int subtitleCount = 0;

    /**
     * Set by setViewMargin when any outer view margin is non-zero; it selects getTileMarginTop and
     * the extra clamping in showSubtitle.
     */
    public boolean isTileScreen = false;

    public int viewMarginLeft = 0;

    public int viewMarginRight = 0;

    public int viewMarginTop = 0;

    public int viewMarginBottom = 0;

    public WindowManager deviceWindowManager = null;

    public Display deviceDisplay = null;

    /**
     * When false and the parent already holds more than one child, the text overlay is inserted at
     * index 2 instead of 1.
     */
    public boolean isSingleView = true;

    /**
     * Bound to the main looper, so view creation, hiding and removal run on the UI thread
     * whichever thread posts; messages run in posting order, so a CLOSE followed by
     * SHOW_FINGER_PRINT hides and then redraws.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CREATE_SUBTITLE_VIEW: {
                    createNewViewForSubtitle();
                    break;
                }
                case REMOVE_SUBTITLE_VIEW: {
                    hideTextSubtitleView();
                    hidePngSubtitleView();
                    removeAllView();
                    break;
                }
                case CLOSE_SUBTITLE_VIEW: {
                    hideTextSubtitleView();
                    hidePngSubtitleView();
                    break;
                }
                case SHOW_FINGER_PRINT: {
                    // Redraws whatever currentSubtitle holds; a null value hides both overlays.
                    showFingerPrint(currentSubtitle);
                    break;
                }
            }
        }
    };

    /**
     * Last entry drawn or carried forward by updateFingerPrint, whatever its type; its interval
     * decides whether the overlays stay up, and once its end passes it triggers an update.
     */
    public PESubtitle lastPngSubtitle = null;

    /**
     * Creates the subtitle views for the given parent view on the main thread.
     */
    public SubtitleTextView(Context mContext, View mView, boolean isSingleView) {
        this.context = mContext;
        this.parentView = mView;
        this.isSingleView = isSingleView;
        if (parentView instanceof TextureView) {
            isTextureView = true;
        } else {
            isTextureView = false;
        }
        // The size is read at once, so a view not yet laid out gives 0; the overlays themselves
        // are created later, when the CREATE message runs.
        originWidth = mView.getWidth();
        originHeight = mView.getHeight();
        mHandler.sendEmptyMessage(CREATE_SUBTITLE_VIEW);
        DmpLog.iLogcat(TAG, "SubtitleTextview.onCreate()");
    }

    /**
     * Handles CREATE: builds a hidden TextView and ImageView and inserts them into parentView's
     * parent, where the show paths later position them with RelativeLayout margins.
     */
    private void createNewViewForSubtitle() {
        DmpLog.iLogcat(TAG, "createNewViewForSubtitle");
        if (context == null || parentView == null) {
            DmpLog.eLogcat(TAG, "createNewViewForSubtitle failed, context or parentView is null");
            return;
        }
        // On API 18 and below it returns before creating either view, which leaves both fields
        // null, so every later show call exits early.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            DmpLog.eLogcat(TAG, "addOnWindowFocusChangeListener,added in API level 18, this OS not support it");
            return;
        }
        showMessageView = new TextView(context);
        showMessageView.setText(" ");
        showMessageView.setVisibility(View.GONE);

        ViewGroup viewGroup = (ViewGroup) parentView.getParent();
        if (viewGroup != null) {
            try {
                // Index 1 places the text overlay right after the first child.
                int index = 1;
                if (!isSingleView && viewGroup.getChildCount() > 1) {
                    index = 2;
                }
                viewGroup.addView(showMessageView, index, this.layoutParams);
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "addView", e);
            }
        } else {
            DmpLog.iLogcat(TAG, "parentView.getParent is null");
        }

        pngImageView = new ImageView(parentView.getContext());
        pngImageView.setVisibility(View.GONE);
        if (viewGroup != null) {
            try {
                // Inserted at index 1 after the text overlay, which pushes the text overlay one
                // place later, so the image overlay comes before it in child order.
                viewGroup.addView(pngImageView, 1, this.layoutParams);
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "addView", e);
            }
        } else {
            DmpLog.iLogcat(TAG, "parentView.getParent is null");
        }
        DmpLog.iLogcat(TAG, "createNewViewForSubtitle success, " + showMessageView + "," + pngImageView);
    }

    /**
     * Decoding images
     */
    public static Bitmap decodeImg(final String pngInfo) {
        Bitmap pic = null;
        try {
            // An illegal Base64 string throws and is logged, and bytes that BitmapFactory cannot
            // decode give null; either way the caller gets null, which showPngSubtitle treats as
            // an error.
            final byte[] input = Base64.decode(pngInfo, Base64.DEFAULT);
            // The reference is read back immediately, so the caller receives the bitmap as an
            // ordinary strong reference.
            final SoftReference<Bitmap> bmpReference =
                new SoftReference<Bitmap>(BitmapFactory.decodeByteArray(input, 0, input.length));
            pic = bmpReference.get();
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "decodeImg e:" + e.getMessage());
        }
        return pic;
    }

    /**
     * Scales the entry's size against a 480-pixel-high reference divided by the density, then
     * multiplies by 1.3 and rounds. With a 1080-pixel view, density 3 and input 24: 1080/480/3 =
     * 0.75, and 0.75*24*1.3 = 23.4, plus 0.5, truncates to 23, which showSubtitle applies as dip.
     */
    private int getFontSize(float inputFont) {
        float finalfl;
        float scale = this.getScale();
        finalfl = parentView.getHeight() / 480.0f / scale;

        // For a TextureView the height of the video rectangle replaces the view height, so bars
        // around the video do not enlarge the text.
        if (isTextureViewAvailable() && mRectF != null) {
            finalfl = mRectF.height() / 480.0f / scale;
        }

        int increaseFont = (int) (finalfl * inputFont * 1.3 + 0.5f);

        DmpLog
            .dLogcat(TAG, "getFontSize_ : " + increaseFont + " intpu:" + inputFont + "  rate :" + finalfl + " scale:" + scale);
        return increaseFont;
    }

    /**
     * Returns an upward offset that showSubtitle subtracts from the bottom of the area to get the
     * text's top. Without vertical alignment 2 it is H - H*m: with H = 800 and m = 0.25 it is 600,
     * so the top sits 200 pixels below the top of the area.
     */
    private int getNormalMarginTop(final PESubtitle info, int preHeight) {
        int marginTop;
        float marginTopFloat = info.getMarginTop();
        // Alignment 2 adds the text height preHeight, so the offset places the text's bottom edge
        // instead. With H = 800 and m = -0.25: 800 - 600 + preHeight = 200 + preHeight, which
        // leaves the bottom edge 200 pixels above the area bottom.
        if (info.getVerAlign() == 2) {
            int pHeight;
            if (isTextureViewAvailable()) {
                pHeight = (int) mRectF.height();
                marginTop = pHeight - (int) (mRectF.height() * (1 + marginTopFloat)) + preHeight;
            } else {
                marginTop = parentView.getHeight() - (int) (parentView.getHeight() * (1 + marginTopFloat)) + preHeight;

            }
        } else {
            if (isTextureViewAvailable()) {
                marginTop = (int) mRectF.height() - (int) (mRectF.height() * marginTopFloat);
            } else {
                marginTop = parentView.getHeight() - (int) (parentView.getHeight() * marginTopFloat);
            }
        }
        return marginTop;
    }

    /**
     * Get the length and width
     */
    private Pair<Integer, Integer> getScreenWH(final Context mContext) {
        // A null context gives 0 by 0 without touching the cached services; the window manager and
        // display are otherwise looked up once and reused.
        if (mContext == null) {
            return new Pair<Integer, Integer>(0, 0);
        }
        if (deviceWindowManager == null) {
            deviceWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (deviceDisplay == null) {
            deviceDisplay = deviceWindowManager.getDefaultDisplay();
        }
        int width = 0;
        int height = 0;
        // Display.getSize exists from API 13 on; older releases use the width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            final Point localPoint = new Point();
            deviceDisplay.getSize(localPoint);
            width = localPoint.x;
            height = localPoint.y;
        } else {
            width = deviceDisplay.getWidth();
            height = deviceDisplay.getHeight();
        }
        return new Pair<Integer, Integer>(width, height);
    }

    /**
     * Builds a layout from the TextView's text, paint and spacing with the constructor used before
     * API 23, only so that getTextViewLines can count lines at a given width; the ellipsis width
     * equals the layout width.
     */
    @endure(api = 16)
    private StaticLayout getStaticLayout(TextView textView, int textViewWidth) {
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), textViewWidth,
            Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding(),
            textView.getEllipsize(), textViewWidth);
    }

    /**
     * API 23+ version using StaticLayout.Builder, copying the break strategy, hyphenation and line
     * limit so the count matches the view's own rendering. A max-lines value of -1 becomes
     * Integer.MAX_VALUE, justification is copied from API 26 on, and ellipsizing is applied only
     * with an ellipsize mode and no key listener.
     */
    @endure(api = 23)
    private StaticLayout getStaticLayout23(TextView textView, int textViewWidth) {
        StaticLayout.Builder staticLayoutBuilder =
            StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), textViewWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            staticLayoutBuilder.setJustificationMode(textView.getJustificationMode());
        }
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            staticLayoutBuilder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(textViewWidth);
        }
        return staticLayoutBuilder.build();
    }

    /**
     * Get the width and height of the pop-up floating window.
     */
    private Pair<Integer, Integer> getTextViewHeight(final Context context, final String text, int size, int fontStyle,
        int screenWith, int textViewWidth) {
        // Measures the text with a throwaway TextView styled like the overlay, and returns its
        // measured width as first and, as second, line height times line count plus 20% of one
        // line height. With a 50-pixel line height and 2 lines the second value is 100 + 10 = 110.
        final TextView view = new TextView(context);
        view.setText(text);
        view.setTypeface(Typeface.SANS_SERIF, fontStyle);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        if (textViewWidth != 0) {
            view.setWidth(textViewWidth);
        }
        // A non-zero displayWidth caps the width, so long text wraps inside the video area rather
        // than spanning the screen width passed in.
        if (0 != displayWidth) {
            view.setMaxWidth(displayWidth);
        }
        // UNSPECIFIED ignores the size passed in, so the width comes from the text itself, the
        // fixed width or the maxWidth cap.
        int widthSpec = MeasureSpec.makeMeasureSpec(screenWith, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        // Lines are counted on showMessageView at this measured width; showSubtitle has already
        // set its text, size and typeface to the same values, so this call has to come after those
        // setters.
        int textViewLines = getTextViewLines(showMessageView, view.getMeasuredWidth());

        DmpLog.dLogcat(TAG, "getTextViewHeight width:" + view.getMeasuredWidth() + " height:"
            + (view.getLineHeight() * textViewLines) + " lines:" + textViewLines + " displayWidth:" + displayWidth);
        return new Pair<Integer, Integer>((view.getMeasuredWidth()),
            (view.getLineHeight() * textViewLines + (int) (view.getLineHeight() * 0.2)));
    }

    /**
     * Subtracts the view's compound paddings from the width before laying out; below API 16 no
     * layout is built and 1 is returned.
     */
    private int getTextViewLines(TextView textView, int textViewWidth) {
        int availableWidth = textViewWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        int numLines = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            numLines = getStaticLayout23(textView, availableWidth).getLineCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            numLines = getStaticLayout(textView, availableWidth).getLineCount();
        }
        return numLines;
    }

    /**
     * Tiled counterpart of getNormalMarginTop: the fraction applies to the area height plus the
     * outer top and bottom margins, and then the bottom margin is taken off. With H = 800, both
     * margins 100 and m = 0.25: the total is 1000, and 1000 - 250 - 100 = 650 above the area
     * bottom.
     */
    private int getTileMarginTop(final PESubtitle info, int textViewHeight) {
        int marginTop;
        float marginTopFloat = info.getMarginTop();
        // As in getNormalMarginTop, alignment 2 also adds the text height, so the offset places
        // the bottom edge.
        if (info.getVerAlign() == 2) {
            if (isTextureViewAvailable()) {
                marginTop = (int) (mRectF.height() + viewMarginBottom + viewMarginTop);
            } else {
                marginTop = (int) (parentView.getHeight() + viewMarginBottom + viewMarginTop);
            }
            marginTop = (int) (marginTop - marginTop * (1 + marginTopFloat)) - viewMarginBottom + textViewHeight;
        } else {
            if (isTextureViewAvailable()) {
                marginTop = (int) (mRectF.height() + viewMarginBottom + viewMarginTop);
            } else {
                marginTop = (int) (parentView.getHeight() + viewMarginBottom + viewMarginTop);
            }
            marginTop = (int) (marginTop - marginTopFloat * marginTop) - viewMarginBottom;
        }
        return marginTop;
    }

    /**
     * Underline
     */
    private SpannableString getUnderlineString(final String infoText) {
        final SpannableString spanString = new SpannableString(infoText);
        final UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * True when the position lies in the half-open interval [start, end) of lastPngSubtitle;
     * updateFingerPrint starts from this value so that an entry shown earlier keeps its overlay
     * up, even when it is no longer in the list.
     */
    private boolean isLastSubtitleShouldShow(final Long presentTimeMs) {
        if (lastPngSubtitle == null) {
            return false;
        }
        return lastPngSubtitle.getStartTS() <= presentTimeMs && presentTimeMs < lastPngSubtitle.getEndTS();
    }

    /**
     * Whether subtitles are currently enabled.
     */
    private boolean isShowing() {
        // Reads only isShow; it does not check whether either overlay is visible.
        DmpLog.iLogcat(TAG, "isShowing:" + isShow);
        return isShow;
    }

    /**
     * Guards every sizing use of mRectF: it holds only for a TextureView whose video area has been
     * computed at least once.
     */
    private boolean isTextureViewAvailable() {
        return isTextureView && mRectF != null;
    }

    /**
     * Detaches both overlays from whatever parent they have and nulls the fields; nothing in this
     * class adds them again, so later show calls return early.
     */
    private void removeAllView() {
        if (showMessageView != null) {
            ViewGroup group = (ViewGroup) showMessageView.getParent();
            if (group != null) {
                group.removeView(showMessageView);
            }
            showMessageView = null;
        }
        if (pngImageView != null) {
            ViewGroup group = (ViewGroup) pngImageView.getParent();
            if (group != null) {
                group.removeView(pngImageView);
            }
            pngImageView = null;
        }
        DmpLog.iLogcat(TAG, "remove all subtitle view");
    }

    /**
     * Returns a new filtered bitmap scaled by the two factors; the source bitmap is left as it is.
     */
    private Bitmap resizeBmp(final Bitmap bitmap, final float widthScale, final float heightScale) {
        final Matrix matrix = new Matrix();
        DmpLog.dLogcat(TAG, "png subtitle resize widthScale:" + widthScale + ",heightScale:" + heightScale);
        matrix.postScale(widthScale, heightScale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Takes the start time of the first entry, which is the earliest because infoList is kept
     * sorted, or resets to the sentinel when the list is empty; the loop body returns on its first
     * pass.
     */
    private void setNextWaitPacketTs() {
        for (Iterator<PESubtitle> iterator = infoList.iterator(); iterator.hasNext(); ) {
            PESubtitle info = iterator.next();
            nextWaitingPacketTimeStamp = info.getStartTS();
            DmpLog.dLogcat(TAG, "nextWaitingPacketTimeStamp:" + nextWaitingPacketTimeStamp);
            return;
        }

        nextWaitingPacketTimeStamp = NEXT_WAITING_PACKET_TS_INIT;
        DmpLog.dLogcat(TAG, "nextWaitingPacketTimeStamp:reset");
    }

    /**
     * Display popup manual subtitle information
     */
    private void showFingerPrint(final PESubtitle info) {
        // No subtitle: hide both views.
        if (info == null) {
            // Clearing currentSubtitle makes a later SHOW_FINGER_PRINT hide rather than redraw.
            currentSubtitle = null;
            hideTextSubtitleView();
            hidePngSubtitleView();
            DmpLog.dLogcat(TAG, "userId is null! ");
            return;
        }
        // Before CREATE has run, or after REMOVE, nothing can be drawn, and currentSubtitle is
        // left unchanged.
        if (showMessageView == null) {
            DmpLog.dLogcat(TAG, "showMessageView is null! ");
            return;
        }

        // Skip a repeated request for the subtitle already on screen.
        if (isShowing() && showMessageView.getVisibility() == View.VISIBLE) {
            // Equality follows PESubtitle.equals. A hidden overlay, for example after CLOSE,
            // forces a redraw even of an equal entry, which lets showSubtitleAfterParentViewChange
            // lay the entry out again for the new geometry.
            if (currentSubtitle != null && currentSubtitle.equals(info)) {
                DmpLog.dLogcat(TAG, "currentSubtitle is same as info! info=" + info);
                return;
            }
        }
        currentSubtitle = info;
        DmpLog.iLogcat(TAG, "PESubtitle:" + info);
        // The entry is wrapped because showPopupWindowMessage takes an HAMessageStyle, where null
        // means hide.
        final HAMessageStyle haMessageStyle = new HAMessageStyle();
        haMessageStyle.setSubtitle(info);
        showPopupWindowMessage(haMessageStyle);
        DmpLog.dLogcat(TAG, "userId = " + info.getSubtitle());
    }

    /**
     * Places a decoded image: size and position come from the entry either in pixels or, when the
     * matching ByPer flag is 1, as percentages of the parent's measured size; the bitmap is
     * rescaled only when percentage sizing changed the target size.
     */
    @SuppressLint("NewApi")
    private void showPngSubtitle(final PESubtitle info) {
        DmpLog.dLogcat(TAG, "png subtitle:" + info.toStringNoImage());
        // Hides the previous image first; isShowing reflects only isShow, which showSubtitle has
        // already required to be true.
        if (isShowing()) {
            hidePngSubtitleView();
        }
        DmpLog.dLogcat(TAG, "png subtitle:" + pngImageView);
        final String pngImageData = info.getImageData();
        Bitmap pngBitmap = decodeImg(pngImageData);
        // A decode failure leaves any previous image hidden and logs the source data.
        if (pngBitmap == null) {
            DmpLog.eLogcat(TAG, "png subtitle base64 error:" + pngImageData);
            return;
        }
        int parentWidth = parentView.getMeasuredWidth();
        int parentHeight = parentView.getMeasuredHeight();
        int pngStartX = (int) info.getX();
        int pngStartY = (int) info.getY();
        int pngDisplayWidth = (int) info.getDisplayWidth();
        int pngDisplayHeight = (int) info.getDisplayHeight();
        final int pngOriginDisplayWidth = pngDisplayWidth;
        final int pngOriginDisplayHeight = pngDisplayHeight;
        // Percent example: a 1920x1080 parent with display size 50 and 10 gives a 960x108 target;
        // integer division drops any pixel fraction.
        if (info.getDisPlayWhByPer() == 1) {
            pngDisplayWidth = parentWidth * pngDisplayWidth / 100;
            pngDisplayHeight = parentHeight * pngDisplayHeight / 100;
        }
        // With that 960x108 target and a 480x54 bitmap, both scale factors are 2.0.
        if (pngDisplayWidth != pngOriginDisplayWidth || pngDisplayHeight != pngOriginDisplayHeight) {
            final float widthScale = 1.0f * pngDisplayWidth / 1 / pngBitmap.getWidth();
            final float heightScale = 1.0f * pngDisplayHeight / 1 / pngBitmap.getHeight();
            DmpLog.dLogcat(TAG, "png subtitle: (dstWidth*1/1.0f)/pngDisplayWidth:" + pngDisplayWidth + "/" 
                + pngBitmap.getWidth());
            DmpLog.dLogcat(TAG, "png subtitle: (dstHeight*1/1.0f)/pngDisplayHeigh:" + pngDisplayHeight + "/" 
                + pngBitmap.getHeight());
            pngBitmap = resizeBmp(pngBitmap, widthScale, heightScale);
        }
        pngImageView.setImageBitmap(pngBitmap);

        final int[] pngImageViewLocation = new int[2];
        // Offsets start from the parent's left and top in the ViewGroup that both overlays share
        // with it, so positions are relative to the video view.
        pngImageViewLocation[0] = parentView.getLeft();
        pngImageViewLocation[1] = parentView.getTop();
        DmpLog.dLogcat(TAG, "png subtitle parentView left top:" + pngImageViewLocation[0] + ":" 
            + pngImageViewLocation[1]);

        int dstX = pngImageViewLocation[0] + pngStartX;
        int dstY = pngImageViewLocation[1] + pngStartY;
        // Percent positions scale the same way: x = 10 on a 1920-wide parent gives 192 plus the
        // parent's left.
        if (info.getDisPlayPosByPer() == 1) {
            dstX = pngImageViewLocation[0] + parentWidth * pngStartX / 100;
            dstY = pngImageViewLocation[1] + parentHeight * pngStartY / 100;
        }

        DmpLog.dLogcat(TAG,
            "png subtitle:" + pngBitmap.getWidth() + "," + pngBitmap.getHeight() + ",x:y=" + 0 + ":" + 0 + ";canvasWidth:"
                + parentWidth + ";canvasHeight:" + parentHeight + ";dstWidth:" + pngDisplayWidth + ",dstHeight:" 
                + pngDisplayHeight + ";dstX:" + dstX + ","
                + "dstY:" + dstY + ",originWidth:" + originWidth + ",originHeight:" + originHeight);

        final RelativeLayout.LayoutParams layoutSubTitleParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutSubTitleParams.topMargin = dstY;
        layoutSubTitleParams.leftMargin = dstX;

        pngImageView.setLayoutParams(layoutSubTitleParams);
        pngImageView.setVisibility(View.VISIBLE);
        DmpLog.iLogcat(TAG, "png subtitle:setVisibility to show");
    }

    /**
     * Lays out and shows one entry. Image entries (sub type 1) go to showPngSubtitle; text entries
     * get size, colour, alignment, style and text first and are then measured and placed by
     * margins. Because measuring reads showMessageView's current settings, those setters have to
     * run first.
     */
    private void showSubtitle(final HAMessageStyle style) {
        if (!isShow) {
            DmpLog.eLogcat(TAG, "Exit when isShow:" + isShow);
            return;
        }

        if (showMessageView == null || pngImageView == null) {
            DmpLog.eLogcat(TAG, "subtitle view is null," + showMessageView + "," + pngImageView);
            return;
        }
        final PESubtitle info = style.getSubtitle();
        if (info.getSubType() == 1) {
            showPngSubtitle(info);
            return;
        }
        if (isShowing()) {
            // Hides the old text before restyling; the view is made visible again below.
            hideTextSubtitleView();
        }

        displayWidth = parentView.getWidth();

        // The video may be scaled inside a TextureView, so the display area is recomputed from the
        // current transform and drawing rectangle for each text entry, and its width replaces the
        // view width.
        if (isTextureView) {
            TextureView textureView = (TextureView) parentView;
            Matrix matrix = textureView.getTransform(null);
            TextureViewUtil textureViewUtil = new TextureViewUtil();
            Rect textureRect = new Rect();
            textureView.getDrawingRect(textureRect);
            mRectF = textureViewUtil.getVideoDisplayArea(matrix, textureRect);
            displayWidth = (int) mRectF.width();
            DmpLog.dLogcat(TAG, "showSubtitle mRectF:" + mRectF + " displayWidth:" + displayWidth);
        }
        final float fontSize = info.getFontSize();
        int finalFontSize = getFontSize(fontSize);
        showMessageView.setVisibility(View.VISIBLE);
        showMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, finalFontSize);
        showMessageView.setTextColor(Color.parseColor("white"));
        final int horAlign = info.getHorAlign();
        // Horizontal alignment 1 centres and 2 right-aligns the lines inside the view; any other
        // value keeps left.
        int gravity = Gravity.LEFT;
        switch (horAlign) {
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravity = Gravity.RIGHT;
                break;
            default:
                break;
        }
        showMessageView.setGravity(gravity);

        // Typeface styles are bit flags, so ITALIC (2) plus BOLD (1) gives BOLD_ITALIC (3).
        int fontStyle = Typeface.NORMAL;
        if (info.getItalic() > 0) {
            fontStyle += Typeface.ITALIC;
        }
        if (info.getBold() > 0) {
            fontStyle += Typeface.BOLD;
        }
        showMessageView.setTypeface(Typeface.SANS_SERIF, fontStyle);

        // Past the first walk position with joined text present, the joined text of all current
        // hits is shown, and this entry's underline flag then applies to the whole block.
        if (Jua.isEmpty(lastSubtitleText) || subtitleCount <= 1) {
            if (info.getUnderline() == 1) {
                showMessageView.setText(getUnderlineString(info.getSubtitle()));
            } else {
                showMessageView.setText(info.getSubtitle());
            }
        } else {
            DmpLog.dLogcat(TAG, "showSubtitle lastSubtitleText:" + lastSubtitleText);
            if (info.getUnderline() == 1) {
                showMessageView.setText(getUnderlineString(lastSubtitleText));
            } else {
                showMessageView.setText(lastSubtitleText);
            }
        }
        DmpLog.dLogcat(TAG, "showSubtitle before post:" + info.getSubtitle());

        // The fraction is shifted by alignment, +0.5 for centre and +1 for right, so that it
        // becomes the share of free width placed to the left of the text.
        float marginLeft = info.getMarginLeft();
        int horAlign1 = info.getHorAlign();
        switch (horAlign1) {
            case 1:
                marginLeft += 0.5;
                break;
            case 2:
                marginLeft += 1;
                break;
            default:
                break;
        }

        final Pair<Integer, Integer> screenWH = getScreenWH(context);
        int textViewWidth = 0;
        // In tiled mode the overlay's current bounds are clamped to the screen and then to the
        // parent, and the resulting width is forced on the measuring view; otherwise 0 leaves the
        // width to the text.
        if (isTileScreen) {
            int screenWidth = screenWH.first;
            if (showMessageView.getLeft() < 0) {
                showMessageView.setLeft(0);
            }

            if (showMessageView.getRight() > screenWidth) {
                showMessageView.setRight(screenWidth);
            }

            if (showMessageView.getLeft() < parentView.getLeft()) {
                showMessageView.setLeft(parentView.getLeft());
            }

            if (showMessageView.getRight() > parentView.getRight()) {
                showMessageView.setRight(parentView.getRight());
            }
            textViewWidth = showMessageView.getRight() - showMessageView.getLeft();
        }

        Pair<Integer, Integer> textViewSize;
        // Measures the same text that was set above: the joined text past the first position,
        // otherwise this entry's own text.
        if (lastSubtitleText != null && subtitleCount > 1) {
            textViewSize = getTextViewHeight(context, lastSubtitleText, finalFontSize, fontStyle, screenWH.first, textViewWidth);
        } else {
            textViewSize = getTextViewHeight(context, info.getSubtitle(), finalFontSize, fontStyle, screenWH.first, textViewWidth);
        }

        // The pair's first value is the measured width and its second the height; textViewHeight
        // receives the width and textViewWidth1 the height, and the rest of the method uses them
        // that way.
        int textViewHeight = textViewSize.first;
        int textViewWidth1 = textViewSize.second;

        // Free horizontal space, widened by the outer left and right margins, times the shifted
        // fraction, minus the left margin. Centred with fraction 0, a 1000-wide area and 400-wide
        // text: 600 * 0.5 = 300, which centres it; right-aligned gives 600. Negative results clamp
        // to 0.
        int textViewMarginLeft = (int) ((parentView.getWidth() - textViewHeight + viewMarginLeft + viewMarginRight) * marginLeft - viewMarginLeft);
        if (isTextureViewAvailable() && mRectF != null) {
            textViewMarginLeft = (int) ((mRectF.width() - textViewHeight + viewMarginLeft + viewMarginRight) * marginLeft - viewMarginLeft);
        }
        textViewMarginLeft = textViewMarginLeft < 0 ? 0 : textViewMarginLeft;

        showMessageView.setWidth(textViewHeight);
        DmpLog.dLogcat(TAG, "showMessageView textViewHeight:" + textViewWidth1 + " textViewWidth:" + textViewHeight
            + " marginLeft:" + textViewMarginLeft);

        int marginTop;
        float marginTopFloat = info.getMarginTop();
        if (isTileScreen) {
            // The text height is passed so that alignment 2 can place the bottom edge.
            marginTop = getTileMarginTop(info, textViewWidth1);
        } else {
            marginTop = getNormalMarginTop(info, textViewWidth1);
        }

        // For a TextureView the bottom and left come from the video rectangle, while pTop stays
        // the view's top.
        int pBottom = parentView.getBottom();
        int pTop = parentView.getTop();

        int pLeft = parentView.getLeft();
        if (isTextureViewAvailable()) {
            pBottom = (int) mRectF.bottom;
            pLeft = (int) mRectF.left;
        }
        RelativeLayout.LayoutParams layoutSubTitleParams = null;

        try {
            layoutSubTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "showSubtitle e:" + e.getMessage());
            return;
        }

        // The top margin is the area bottom minus the offset; in tiled mode dealMarginTop then
        // keeps the text within the parent and the screen height.
        int textviewMarginTop = pBottom - marginTop;
        int textviewMarginLeft = pLeft + textViewMarginLeft;
        if (isTileScreen) {
            textviewMarginTop = dealMarginTop(textviewMarginTop, textViewWidth1, pBottom, pTop, screenWH.second);
        }

        // When zua.isRTL() returns true, the offset is applied as a right margin instead of a left
        // one.
        if (zua.isRTL()) {
            DmpLog.dLogcat(TAG, "LanguageUtils isRTL");
            layoutSubTitleParams.rightMargin = textviewMarginLeft;
        } else {
            layoutSubTitleParams.leftMargin = textviewMarginLeft;
        }
        layoutSubTitleParams.topMargin = textviewMarginTop;
        showMessageView.setLayoutParams(layoutSubTitleParams);
        DmpLog.dLogcat(TAG,
            "showMessageView view.marginTopFloat:" + marginTopFloat + " view.getMeasuredHeight:" + textViewWidth1 + ",pLeft:" + pLeft
                + ",pBottom:" + pBottom + " ,textviewMarginTop:" + textviewMarginTop + ",textviewMarginLeft:" + textviewMarginLeft
                + " marginTop:" + -marginTop + " marginLeft:" + textViewMarginLeft + " isTextureView:" + isTextureView);
    }

    /**
     * Orders by start time using an Integer comparison; Collections.sort is stable, so entries
     * with equal start times keep insertion order.
     */
    public static void sort(List<PESubtitle> arr) {
        Collections.sort(arr, new Comparator<PESubtitle>() {
            @Override
            public int compare(PESubtitle o1, PESubtitle o2) {
                return ((Integer) o1.getStartTS()).compareTo(o2.getStartTS());
            }
        });
    }

    /**
     * Adds a subtitle if it is not yet known and keeps the list sorted by start time.
     */
    public void addSubtitleInfo(PESubtitle subtitle) {
        // Duplicates are found with PESubtitle.equals through contains; the list is sorted again
        // after every call, even when nothing was added.
        DmpLog.dLogcat(TAG, "addSubtitleInfo:info:" + subtitle);
        if (!infoList.contains(subtitle)) {
            infoList.add(subtitle);
        }
        sort(infoList);
    }

    /**
     * Adds each new entry through the single-entry overload, which sorts after each one; entries
     * already present are skipped.
     */
    public void addSubtitleInfo(ArrayList<PESubtitle> subtitleInfoList) {
        DmpLog.dLogcat(TAG, "addSubtitleInfo:list:" + subtitleInfoList.size());
        for (PESubtitle info : subtitleInfoList) {
            if (!infoList.contains(info)) {
                addSubtitleInfo(info);
            }
        }
    }

    /**
     * Hides both overlays through CLOSE, forgets the shown entries and the pending list, and
     * resets the wait time; isShow is left as it is.
     */
    public void clearAllSubtitleInfo() {
        DmpLog.iLogcat(TAG, "clearAllSubtitleInfo:infoSize:" + infoList.size());
        mHandler.sendEmptyMessage(CLOSE_SUBTITLE_VIEW);
        currentSubtitle = null;
        lastPngSubtitle = null;
        infoList.clear();
        nextWaitingPacketTimeStamp = NEXT_WAITING_PACKET_TS_INIT;
    }

    /**
     * Same end state as clearAllSubtitleInfo; here the list is cleared before CLOSE is posted.
     */
    public void closeSubtitleWnd() {
        DmpLog.iLogcat(TAG, "closeSubtitleWnd:infoList_size" + infoList.size());
        infoList.clear();
        mHandler.sendEmptyMessage(CLOSE_SUBTITLE_VIEW);
        currentSubtitle = null;
        lastPngSubtitle = null;
        nextWaitingPacketTimeStamp = NEXT_WAITING_PACKET_TS_INIT;
    }

    public ArrayList<PESubtitle> getInfoList() {
        return infoList;
    }

    /**
     * Loads the screen density once and reuses it; a negative value, or one MathUtils.floatCompare
     * reports equal to zero, triggers a reload.
     */
    public float getScale() {
        if (this.scale < 0.0f || MathUtils.floatCompare(this.scale, 0.0f)) {
            this.scale = context.getResources().getDisplayMetrics().density;
        }
        return this.scale;
    }

    /**
     * Null makes showPopupWindowMessage hide both overlays on the calling thread, unlike the close
     * paths, which go through mHandler.
     */
    public void hideFingerPrint() {
        showPopupWindowMessage(null);
    }

    /**
     * Both hide methods lock this instance, so they do not run at the same time; they change
     * visibility on the calling thread.
     */
    public synchronized void hidePngSubtitleView() {
        DmpLog.iLogcat(TAG, "hidePngSubtitleView:" + pngImageView);
        if (pngImageView != null) {
            pngImageView.setVisibility(View.GONE);
        }
    }

    public synchronized void hideTextSubtitleView() {
        DmpLog.iLogcat(TAG, "hideTextSubtitleView:" + showMessageView);
        if (showMessageView != null) {
            showMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the subtitle display needs an update at the given play position.
     */
    public boolean isNeedUpdateSubtitle(final Long presentTimeMs) {
        // While enabled, three cases need an update: entries exist but no wait time is set, the
        // pending start time has been reached, or the last shown entry has ended. Otherwise it
        // returns false.
        if (!isShow) {
            return false;
        }
        if (nextWaitingPacketTimeStamp == NEXT_WAITING_PACKET_TS_INIT && !infoList.isEmpty()) {
            DmpLog.dLogcat(TAG, "need update:nextWaitingPacketTimeStamp=" + "NEXT_WAITING_PACKET_TS_INIT");
            return true;
        }

        // An active text entry stays in infoList, so its start time, already passed, becomes the
        // wait time and keeps this true while the entry lasts; showFingerPrint's equality check
        // stops those repeats from redrawing.
        if (0 <= nextWaitingPacketTimeStamp && nextWaitingPacketTimeStamp <= presentTimeMs) {
            DmpLog
                .dLogcat(TAG, "need update:nextWaitingPacketTimeStamp=" + nextWaitingPacketTimeStamp + ";presentTimeMs=" + presentTimeMs);
            return true;
        }

        // Covers an image entry removed from the list while still shown: once its end passes, one
        // more update hides it.
        if (lastPngSubtitle != null && lastPngSubtitle.getEndTS() < presentTimeMs) {
            DmpLog
                .dLogcat(TAG, "need update:lastPngSubtitle.getEndTS()=" + lastPngSubtitle.getEndTS() + ";presentTimeMs=" + presentTimeMs);
            return true;
        }
        return false;
    }

    public boolean isShowEnable() {
        return isShow;
    }

    /**
     * Only hides the overlays; currentSubtitle is kept, so showSubtitleAfterParentViewChange can
     * redraw it.
     */
    public void onParentViewChange() {
        DmpLog.iLogcat(TAG, "onParentViewChange hide all subtitle view");
        mHandler.sendEmptyMessage(CLOSE_SUBTITLE_VIEW);
    }

    /**
     * Disables drawing and updates, but keeps the list, the shown entries and the overlays as they
     * are.
     */
    public void pause() {
        DmpLog.dLogcat(TAG, "SubtitleTextView:pause");
        isShow = false;
    }

    /**
     * Disables subtitles and drops all pending subtitle info.
     */
    public void reset() {
        // Overlays are not hidden and the wait time is not reset here.
        DmpLog.dLogcat(TAG, "SubtitleTextView:reset");
        isShow = false;
        infoList.clear();
    }

    /**
     * Hides the overlays and forgets all shown state, so the next update starts fresh from the new
     * position; entries stay in infoList, and ended ones drop out on the next walk. Type 1 also
     * re-enables display, and other values leave isShow unchanged.
     */
    public void seek(int type) {
        mHandler.sendEmptyMessage(CLOSE_SUBTITLE_VIEW);
        currentSubtitle = null;
        lastPngSubtitle = null;
        nextWaitingPacketTimeStamp = NEXT_WAITING_PACKET_TS_INIT;
        if (type == 1) {
            isShow = true;
        }
    }

    /**
     * Any non-zero margin switches to tiled mode, where vertical offsets are computed against the
     * area height plus the top and bottom margins.
     */
    public void setViewMargin(ViewMargin viewMargin) {
        viewMarginBottom = viewMargin.getMarginBottom();
        viewMarginTop = viewMargin.getMarginTop();
        viewMarginLeft = viewMargin.getMarginLeft();
        viewMarginRight = viewMargin.getMarginRight();

        if (viewMarginTop == 0 && viewMarginBottom == 0 && viewMarginLeft == 0 && viewMarginRight == 0) {
            isTileScreen = false;
        } else {
            isTileScreen = true;
        }
        DmpLog.dLogcat(TAG, "isTileScreen:" + isTileScreen + ", viewMarginTop:" + viewMarginTop + ",viewMarginBottom:" + viewMarginBottom
            + ",viewMarginLeft:" + viewMarginLeft + ",viewMarginRight:" + viewMarginRight);
    }

    /**
     * Show pop-up subtitles
     */
    public void showPopupWindowMessage(final HAMessageStyle style) {
        DmpLog.dLogcat(TAG, "showPopupWindowMessage style:" + style + ",isShow:" + isShow);
        // A style is drawn directly on the calling thread; null hides both overlays.
        if (style != null) {
            showSubtitle(style);
        } else {
            hideTextSubtitleView();
            hidePngSubtitleView();
        }
    }

    /**
     * Re-enables display and posts SHOW_FINGER_PRINT, so the redraw runs on the main thread after
     * any earlier CLOSE from onParentViewChange.
     */
    public void showSubtitleAfterParentViewChange() {
        DmpLog.iLogcat(TAG, "showSubtitleAfterParentViewChange");
        isShow = true;
        mHandler.sendEmptyMessage(SHOW_FINGER_PRINT);
    }

    public void start() {
        isShow = true;
    }

    public void stop() {
        // Views are detached on the main thread, while isShow and lastPngSubtitle change at once;
        // the list and currentSubtitle are kept.
        mHandler.sendEmptyMessage(REMOVE_SUBTITLE_VIEW);
        isShow = false;
        lastPngSubtitle = null;
    }

    /**
     * Walks the sorted list once per call: it removes ended entries, leaves future ones, and draws
     * each entry whose [start, end) contains the position. Several hits are joined with newlines
     * and drawn in turn, so the last draw shows the whole block. Then the next wait time comes
     * from the first remaining entry, and if nothing is active the overlays are hidden and the
     * shown state cleared.
     */
    public void updateFingerPrint(final Long presentTimeMs) {
        DmpLog.dLogcat(TAG, "updateFingerPrint");
        if (!isShow || presentTimeMs == null) {
            DmpLog.dLogcat(TAG, "updateFingerPrint null");
        } else {
            DmpLog.dLogcat(TAG, " infoList:" + infoList.size());
            boolean isLastSubtitleShouldShow = isLastSubtitleShouldShow(presentTimeMs);
            // Both are reset on every walk; subtitleCount counts every entry visited, ended ones
            // included, so it is a position, not a hit count.
            subtitleCount = 0;
            lastSubtitleText = null;
            for (Iterator<PESubtitle> iterator = infoList.iterator(); iterator.hasNext();) {
                subtitleCount++;
                final PESubtitle temp = iterator.next();
                if (presentTimeMs >= temp.getStartTS() && presentTimeMs < temp.getEndTS()) {
                    DmpLog.dLogcat(TAG,
                        "Hit:presentTimeMs:" + presentTimeMs + "; statTs:" + temp.getStartTS() + "; temp.getEndTS:" + temp.getEndTS());
                    // If the last drawn entry is an image and this hit has the same image data,
                    // the image on screen already matches. Only lastPngSubtitle moves to this
                    // entry, whose end time now counts, and the entry leaves the list without a
                    // redraw.
                    if (lastPngSubtitle != null && lastPngSubtitle.getSubType() == 1
                        && lastPngSubtitle.getImageData().equals(temp.getImageData())) {
                        DmpLog.eLogcat(TAG, "updateFingerPrint same subtitle");
                        lastPngSubtitle = temp;
                        iterator.remove();
                        isLastSubtitleShouldShow = true;
                    } else {
                        if (lastSubtitleText != null) {
                            lastSubtitleText = lastSubtitleText + "\n" + temp.getSubtitle();
                        } else {
                            lastSubtitleText = temp.getSubtitle();
                        }
                        DmpLog.dLogcat(TAG, "updateFingerPrint lastSubtitleText:" + lastSubtitleText);
                        isLastSubtitleShouldShow = true;
                        // Drawn with the text joined so far; an image entry is routed to
                        // showPngSubtitle, which does not use the joined text.
                        showFingerPrint(temp);
                        lastPngSubtitle = temp;
                    }
                } else if (presentTimeMs >= temp.getEndTS()) {
                    DmpLog.dLogcat(TAG,
                        "iterator.remove:presentTimeMs:" + presentTimeMs + "; temp.getEndTS:" + temp.getEndTS() + "; info:" + temp);
                    iterator.remove();
                }
            }
            setNextWaitPacketTs();
            // isShowing is already true at this point, so this runs whenever nothing was hit and
            // the last shown entry is outside its interval.
            if (!isLastSubtitleShouldShow && isShowing()) {
                hideTextSubtitleView();
                hidePngSubtitleView();
                currentSubtitle = null;
                lastPngSubtitle = null;
            }
        }
    }


    /**
     * Clamps the text's top in this order: bottom edge not below pBottom, top not above pTop, top
     * not negative, bottom edge not below canvasHeight. Later steps win, so text taller than the
     * screen can end with a negative top. Example: top 950, height 100 and pBottom 1000 give 900.
     */
    private int dealMarginTop(int marginTop, int textViewHeight, int pBottom, int pTop, int canvasHeight) {
        if (marginTop + textViewHeight > pBottom) {
            marginTop = pBottom - textViewHeight;
        }

        if (marginTop < pTop) {
            marginTop = pTop;
        }

        if (marginTop < 0) {
            marginTop = 0;
        }

        if (marginTop + textViewHeight > canvasHeight) {
            marginTop = canvasHeight - textViewHeight;
        }
        return marginTop;
    }
}
