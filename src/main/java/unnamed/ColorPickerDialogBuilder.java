/*
 * Builds a color-picker dialog on top of AlertDialogBuilder. The constructor creates a vertical
 * container whose ColorPickerView takes all spare height, and the chained setters record options
 * and button handlers. build reads those flags, so options must be set before it runs. It appends
 * the lightness slider, alpha slider, hex edit box and preview row, in that order, wires each one
 * to the picker and seeds it from initialColors. Each build call appends another set of views to
 * the same container. On a positive click, notifyListener hands the picker's live selection to the
 * ColorPickedListener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * 具有不同配置选项的颜色选择器对话框构建器
 */
/**
 * 颜色选择器对话框构建类
 * 1、提供颜色选择器的对话框构建功能
 * 2、在AlertDialogBuilder基础上配置颜色编辑框、预览、透明度和明度等UI组件
 * 3、支持链式调用设置按钮文字、监听器及多种显示选项
 */
public class ColorPickerDialogBuilder {

    /** 构建颜色选择对话框的构造器 */
    public AlertDialog2.AlertDialogBuilder dialogBuilder;
    /** 主内容容器，包含颜色选择器及相关控件 */
    public LinearLayout container;
    /** 颜色选择器视图 */
    public ColorPickerView colorPickerView;
    /** 对应的颜色编辑输入框 */
    public EditText colorEdit;
    /** 明度调整滑块 */
    public LightnessSlider lightnessSlider;
    /** 透明度调整滑块 */
    public AlphaSlider alphaSlider;
    /** 是否显示明度滑块 */
    public boolean showLightnessSlider = true;
    /** 是否显示透明度滑块 */
    public boolean showAlphaSlider = true;
    /** 是否显示颜色编辑框 */
    public boolean showColorEdit = false;
    /** 是否显示颜色预览 */
    public boolean showColorPreview = false;
    /**
     * Caps the number of preview swatches; the default of 1 shows only the first initial color.
     */
    public int previewColorLimit = 1;
    /**
     * Pixel value of default_slider_margin, used for the left, right and bottom padding of the
     * container.
     */
    public int margin = 0;
    /**
     * Five slots filled from the front. The first null ends the used run, and getColorCount uses
     * that run to choose the selected index.
     */
    public Integer[] initialColors = { null, null, null, null, null };
    /**
     * Inflated by build only when showColorPreview is true.
     */
    public LinearLayout colorPreview;

    /**
     * create a builder
     * @param context The context of the dialog
     */
    public ColorPickerDialogBuilder(Context context){
         this(context, 0);
    }

    /**
     * create a builder
     * @param context The context of the dialog
     * @param themeResId theme resource id passed to the dialog builder
     */
    public ColorPickerDialogBuilder(Context context, int themeResId){
        // margin pads three sides, while marginBtw pads only the top, below the title.
        this.margin = dpToPx(context, DimenResources.default_slider_margin);
        int marginBtw = dpToPx(context, DimenResources.default_slider_margin_btw_title);
        dialogBuilder = new AlertDialog2.AlertDialogBuilder(context, themeResId);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setPadding(margin, marginBtw, margin, margin);
        // A height of 0 with weight 1 makes the picker fill whatever height is left after build
        // adds the sliders and the edit box below it.
        LinearLayout.LayoutParams colorPickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
        );
        colorPickerParams.weight = 1;
        colorPickerView = new ColorPickerView(context);
        container.addView(colorPickerView, colorPickerParams);
        // The container is attached now, but build adds children to this same object later, so
        // those children still appear in the dialog.
        dialogBuilder.setView(container);
    }

    public static ColorPickerDialogBuilder create(Context context){
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title){
        dialogBuilder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder setRenderer(ColorPickerView.c renderType) {
        // The factory maps the render type to a concrete renderer before it is passed to the
        // picker.
        ColorRenderer renderer = ColorRendererFactory.getRenderer(renderType);
        this.colorPickerView.setRenderer(renderer);
        return this;
    }

    public ColorPickerDialogBuilder setDensity(int density) {
        this.colorPickerView.setDensity(density);
        return this;
    }


    /**
     * set the dialog's positive button
     * @param textId the positive button's text
     * @param listener ColorPickedListener that receives the picked colors when the positive button is clicked
     * @return this
     */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence textId, final ColorPickedListener listener){
        // Wraps the caller's listener so that it receives the picked colors instead of only the
        // button index.
        dialogBuilder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyListener(dialog, listener);
            }
        });
        return this;
    }


    /**
     * set the dialog's button
     * @param text String, the button's text
     * @param listener OnClickListener, the OnClickListener for the button
     * @return this
     */
    public ColorPickerDialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener){
        dialogBuilder.setButton(text, listener);
        return this;
    }

    /**
     * Show only the lightness slider. Both the Alpha and Lightness slider are shown by default
     * @return this
     */
    public ColorPickerDialogBuilder useLightnessSliderOnly(){
        this.showLightnessSlider = true;
        this.showAlphaSlider = false;
        return this;
    }


    /**
     * Useful when you only like to show the ColorPickerView. No sliders.
     * @return this
     */
    public ColorPickerDialogBuilder useNoSliders() {
        this.showLightnessSlider = false;
        this.showAlphaSlider = false;
        return this;
    }


    /**
     * Show only the alpha slider. Both the Alpha and Lightness slider are shown by default
     * @return this
     */
    public ColorPickerDialogBuilder useAlphaSliderOnly(){
        this.showLightnessSlider = false;
        this.showAlphaSlider = true;
        return this;
    }

    /**
     * 根据当前配置构建AlertDialog
     * <br>
     * <strong>
     *     对话框将不显示
     * </strong>
     * @return dialog 构建好的对话框
     */
    public AlertDialog2 build() {
        final Context context = dialogBuilder.getContext();
        // 设定程序指定初始颜色
        colorPickerView.setInitialColors(initialColors, getColorCount(initialColors));
        if(showLightnessSlider) {
            LinearLayout.LayoutParams lightnessSliderParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(context, DimenResources.default_slider_height)
            );
            lightnessSlider = new LightnessSlider(context);
            lightnessSlider.setLayoutParams(lightnessSliderParams);
            container.addView(lightnessSlider);
            colorPickerView.setLightnessSlider(lightnessSlider);
            // The slider starts at the selected initial color, or white when that slot is empty.
            lightnessSlider.setColor(getSelectedColor(initialColors));
        }
        if(showAlphaSlider) {
            LinearLayout.LayoutParams alphaSliderParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(context, DimenResources.default_slider_height)
            );
            alphaSlider = new AlphaSlider(context);
            alphaSlider.setLayoutParams(alphaSliderParams);
            container.addView(alphaSlider);
            colorPickerView.setAlphaSlider(alphaSlider);
            alphaSlider.setColor(getSelectedColor(initialColors));
        }
        if(showColorEdit){
            LinearLayout.LayoutParams colorEditParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Inflating with a null root returns the layout's root view, so picker_edit must have
            // an EditText as its root.
            colorEdit = (EditText) View.inflate(context, LayoutIds.picker_edit, null);
            colorEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            colorEdit.setSingleLine();
            colorEdit.setVisibility(View.GONE);
            // The length cap depends on whether alpha digits are included: 9 with the alpha slider
            // and 7 without. toHex below takes the same flag.
            int maxLength = showAlphaSlider ? 9 : 7;
            // This call replaces the filters set above, keeping upper-casing and adding the length
            // cap.
            colorEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
            container.addView(colorEdit, colorEditParams);
            int selectedColor = getSelectedColor(initialColors);
            colorEdit.setText(ColorHexFormatter.toHex(selectedColor, showAlphaSlider));
            colorPickerView.setColorEdit(colorEdit);
        }
        if(showColorPreview){
            colorPreview = (LinearLayout) View.inflate(context, LayoutIds.color_preview, null);
            colorPreview.setVisibility(View.GONE);
            container.addView(colorPreview);
            // This branch is reached only if initialColors has been replaced by an empty array.
            if(initialColors.length == 0){
                ImageView previewView = (ImageView) View.inflate(context, LayoutIds.color_selector, null);
                previewView.setImageDrawable(new ColorDrawable(0xFFFFFFFF));
            }else{
                // The loop stops at previewColorLimit or at the first null. With the defaults,
                // limit 1 and red in slot 0, it shows one red swatch; if slot 0 is null, it shows
                // none.
                for(int i = 0; i < initialColors.length && (i < previewColorLimit); i++)
                    if(initialColors[i] != null) {
                        LinearLayout colorSelector = (LinearLayout) View.inflate(context, LayoutIds.color_selector, null);
                        ImageView previewView = (ImageView) colorSelector.findViewById(ViewIdConstants.image_preview);
                        previewView.setImageDrawable(new ColorDrawable(initialColors[i]));
                        colorPreview.addView(colorSelector);
                    } else {
                        break;
                    }
            }
            colorPreview.setVisibility(View.VISIBLE);
            // Passes the selected index so the picker knows which swatch matches its current
            // color.
            colorPickerView.setColorPreview(colorPreview, getColorCount(initialColors));
        }
        return dialogBuilder.create();
    }

    public ColorPickerDialogBuilder setInitialColor(int color){
        // Fills only slot 0. The other slots stay null, so getColorCount returns 0 and this color
        // is the selected one.
        this.initialColors[0] = color;
        return this;
    }

    //将尺寸资源转换为四舍五入后的像素值
    public static int dpToPx(Context context, int dimenRes) {
        // getDimension returns pixels as a float, and adding 0.5 before the truncating cast rounds
        // to the nearest integer: 12.6 becomes 13 and 12.4 becomes 12.
        return (int) (context.getResources().getDimension(dimenRes) + 0.5F);
    }

    public final void notifyListener(DialogInterface dialog, ColorPickedListener listener) {
        // Reads the picker when the button is clicked, so the listener gets the current choice
        // rather than the initial colors.
        int selectedColor = colorPickerView.getSelectedColor();
        Integer[] allColors = colorPickerView.getAllColors();
        listener.onColorPicked(dialog, selectedColor, allColors);
    }

    //获取当前选定的颜色
    public final int getSelectedColor(Integer[] allColors){
        // An empty chosen slot, as with the all-null default array, gives white.
        Integer rgb_Selected = getColorCount(allColors);
        return allColors[rgb_Selected] == null ? Color.WHITE : allColors[rgb_Selected];
    }

    //选中颜色的下标：前导非空颜色数量的一半
    public final Integer getColorCount(Integer[] allColors){
        // Examples: {red, green, blue, null, null} finds the first null at 3, and 3 / 2 = 1
        // selects green. With all five set, 5 / 2 = 2 selects the middle color.
        for(int i = 0; i < allColors.length; i++)
            if(allColors[i] == null)
                return i / 2;
        return allColors.length / 2;
    }

}
