/*
 * Collects wheel-picker settings into one PickerOptions object through chained setters, then hands
 * that object to an OptionsPickerView in build. The constructor stores the context and the
 * selection listener; each setter writes one or more option fields and returns the builder so
 * calls can chain. Several setters write the same fields, so when calls overlap, the last one
 * wins. The builder keeps no state besides the options object, and build passes that same object
 * each time it is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.contrarywind.view.WheelView;

/**
 * Builder that fills a {@link PickerOptions} and creates an {@link OptionsPickerView}.
 */

public class PickerBuilder {
    /**
     * Public, so callers can also set option fields that have no setter here.
     */
    public PickerOptions params;

    public PickerBuilder(Context context, OnOptionsSelectListener listener) {
        params = new PickerOptions(1);
        params.context = context;
        params.optionsSelectListener = listener;
    }

    public PickerBuilder setTextMargins(int left, int top, int right) {
        params.textMarginLeft = left;
        params.textMarginTop = top;
        params.textMarginRight = right;
        return this;
    }

    /**
     * The three flags go to the first, second and third wheel, in that order.
     */
    public PickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        params.cyclicFirst = cyclic1;
        params.cyclicSecond = cyclic2;
        params.cyclicThird = cyclic3;
        return this;
    }

    public PickerBuilder setLabels(String labelOne, String labelTwo, String labelThree) {
        params.label1 = labelOne;
        params.label2 = labelTwo;
        params.label3 = labelThree;
        return this;
    }

    /**
     * Stores the selected index and the custom-view listener in one call, so changing either one
     * means passing both again.
     */
    public PickerBuilder setSelectedItem(int option1, CustomViewListener listener) {
        params.selectedItem = option1;
        params.customListener = listener;
        return this;
    }

    /**
     * Writes only spacingX and spacingY. setSpacingAll also writes spacingZ, and setSpacingX
     * writes only spacingX, so whichever of these runs last decides the shared fields.
     */
    public PickerBuilder setSpacing(int spacingX, int spacingY)
    {
        params.spacingX = spacingX;
        params.spacingY = spacingY;
        return this;
    }

    public PickerBuilder setSpacingAll(int spacingX ,int spacingY,int spacingZ) {
        params.spacingX = spacingX;
        params.spacingY = spacingY;
        params.spacingZ = spacingZ;
        return this;
    }

    public PickerBuilder setDividerColor(int dividerColor) {
        params.dividerColor = dividerColor;
        return this;
    }

    public PickerBuilder setDividerType(int dividerType) {
        params.dividerType = dividerType;
        return this;
    }

    public PickerBuilder setSubmitText(String textContentConfirm) {
        params.submitText = textContentConfirm;
        return this;
    }

    public PickerBuilder setItemsOffset(int itemsOffset) {
        params.itemsOffset = itemsOffset;
        return this;
    }


    public PickerBuilder setDividerHeight(int dividerHeight) {
        params.dividerHeight = dividerHeight;
        return this;
    }

    public PickerBuilder setBackgroundColor(@ColorInt int backgroundColor) {
        params.backgroundColor = backgroundColor;
        return this;
    }

    public PickerBuilder setSubmitColor(int submitColor) {
        params.submitColor = submitColor;
        return this;
    }

    public PickerBuilder setCancelColor(int cancelColor) {
        params.cancelColor = cancelColor;
        return this;
    }

    public PickerBuilder setTitleColor(int titleColor) {
        params.titleColor = titleColor;
        return this;
    }

    public PickerBuilder setTitleText(String title) {
        params.titleText = title;
        return this;
    }

    public PickerBuilder setTypeface(Typeface font) {
        params.typeface = font;
        return this;
    }

    public PickerBuilder setSubmitListener(View.OnClickListener val) {
        params.submitListener = val;
        return this;
    }

    /**
     * Stores its argument in cyclicOnWheel, a field separate from the three per-wheel flags that
     * setCyclic sets.
     */
    public PickerBuilder setCyclicOnWheel(boolean isCenterEnable) {
        this.params.cyclicOnWheel = isCenterEnable;
        return this;
    }

    /**
     * The caller chooses the element type T; nothing here checks it against the data the picker
     * will hold.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(params);
    }


    public PickerBuilder setDrawCenter(boolean drawCenter) {
        this.params.drawCenter = drawCenter;
        return this;
    }

    public PickerBuilder setOutsideCancelable(boolean outside_touchable) {
        this.params.outsideCancelable = outside_touchable;
        return this;
    }

    public PickerBuilder setAutoDismiss(boolean autoDismiss) {
        this.params.autoDismiss = autoDismiss;
        return this;
    }

    public PickerBuilder setVisibleTitle(boolean visibleTitle) {
        this.params.visibleTitle = visibleTitle;
        return this;
    }

    /**
     * Deprecated, use {@link PickerBuilder#setCenterTextSize(int)} instead.
     */
    @Deprecated
    public PickerBuilder setTextSizeLegacy(int textSize) {
        this.params.textSize = textSize;
        return this;
    }

    /**
     * Writes the same textSize field as the deprecated setter, so the two calls have the same
     * effect.
     */
    public PickerBuilder setCenterTextSize(int textSize) {
        this.params.textSize = textSize;
        return this;
    }

    public PickerBuilder setLineSpacing(int lineSpacing) {
        this.params.lineSpacing = lineSpacing;
        return this;
    }

    public PickerBuilder setUnitText(String unit) {
        this.params.unitText = unit;
        return this;
    }

    public PickerBuilder setGravity(int gravity) {
        this.params.gravity = gravity;
        return this;
    }


    /**
     * Only stored in the options; nothing else in the builder reads it.
     */
    public PickerBuilder setDecorView(ViewGroup decorView) {
        this.params.decorView = decorView;
        return this;
    }

    public PickerBuilder setLayoutColor(@ColorInt int color) {
        this.params.layoutColor = color;
        return this;
    }

    public PickerBuilder setLabelListener(WheelView.c labelListener) {
        this.params.labelListener = labelListener;
        return this;
    }

    /**
     * The count, and the multiplier in the next setter, go into the options without any range
     * check here.
     */
    public PickerBuilder setItemsVisibleCount(int count) {
        this.params.itemsVisibleCount = count;
        return this;
    }

    public PickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.params.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * Stored in its own field, alongside the listener that the constructor already received.
     */
    public PickerBuilder setOnItemSelectedListener(OnSelectChangeListener OnSelectChangeListener) {
        this.params.onItemSelectedListener= OnSelectChangeListener;
        return this;
    }

    /**
     * Overwrites only spacingX and keeps any Y or Z spacing set earlier by setSpacing or
     * setSpacingAll.
     */
    public PickerBuilder setSpacingX(int spacingX) {
        this.params.spacingX = spacingX;
        return this;
    }
}
