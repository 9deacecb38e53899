/*
 * Builds two kinds of selection dialog on demand and returns each one already shown.
 * paramListDialog inflates one layout row per string, reports the tapped row's index through
 * OnDialogSelect, and sizes the window from the screen and its orientation.
 * paramListMultiCheckDialog uses the platform multi-choice list and reports the checked items'
 * keys through OnMultiDialogSelect only when the confirm button is pressed.
 */
package epd.utils.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import epd.module.Person.bean.DialogItemInfo;
import epd.utils.language.LanguageUtil;

public class DialogUtil {
    /**
     * 列表选择框，每个选项点击后回调其下标。
     * 背景与字体颜色参数为 -1 时使用布局默认值；选项少于4个时高度自适应。
     */
    @SuppressLint("NewApi")
    public static Dialog paramListDialog(String[] params, Context mContext,
            int bodyBgRes, int itemBgRes, int itemTextColor,
            final OnDialogSelect listener) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(EfunResourceUtil.findLayoutIdByName(
                mContext, "epd_person_safe_area_choose_dialog"), null);
        LinearLayout body = (LinearLayout) view.findViewById(EfunResourceUtil
                .findViewIdByName(mContext, "dialog_body"));
        // Any value other than -1 is treated as a resource id, so itemTextColor must be a colour
        // resource and not an ARGB value.
        if (bodyBgRes != -1)
            body.setBackgroundResource(bodyBgRes);
        // Each string yields one inflated row. An empty params array leaves the body empty, but
        // the dialog is still shown.
        for (int i = 0; i < params.length; i++) {
            View viewItem = inflater.inflate(EfunResourceUtil
                    .findLayoutIdByName(mContext,
                            "epd_person_safe_area_choose_dialog_item"), null);
            body.addView(viewItem);

            TextView tv = (TextView) viewItem.findViewById(EfunResourceUtil
                    .findViewIdByName(mContext, "dialog_item"));
            tv.setText(params[i]);
            if (itemBgRes != -1)
                tv.setBackgroundResource(itemBgRes);
            if (itemTextColor != -1)
                tv.setTextColor(mContext.getResources().getColor(itemTextColor));

            // 第一个条目去掉margin
            if (i == 0) {
                // Fresh layout params replace whatever margins the item layout defines on the text
                // view; later rows keep the layout's own params.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, 0, 0);
                tv.setLayoutParams(param);
            }
            // 监听内部条目
            final int index = i;
            // The listener receives the copied loop index. Tapping a row does not dismiss the
            // dialog, so the listener must close it if needed.
            viewItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onSelect(index);
                }
            });
        }
        AlertDialog.Builder builder;
        // Below API 11 the platform list from setItems is used instead, and the inflated view is
        // never attached; items there are still reported by position. Otherwise the builder is
        // themed with the dateDialog style and the dialog starts empty until the custom view is
        // added.
        if (Build.VERSION.SDK_INT < 11) {
            builder = new AlertDialog.Builder(mContext);
            builder.setItems(params,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                int which) {
                            listener.onSelect(which);
                        }
                    });
        } else {
            builder = new AlertDialog.Builder(mContext, EfunResourceUtil.findStyleIdByName(
                    mContext, "dateDialog"));
        }
        final Dialog dialog = builder.create();
        dialog.show();

        // Worked example: an available size of {1080, 1920} in portrait gives 720 x 960, and
        // {1920, 1080} in landscape gives 960 x 810. Multiplying before the integer division keeps
        // the truncation to the final step.
        int size[] = Screen.getAvailableScreen(mContext);
        int realSize[] = new int[2];
        if (Screen.isPortrait(mContext)) {
            realSize[0] = size[0] * 2 / 3;
            realSize[1] = size[1] * 1 / 2;
        } else {
            realSize[0] = size[0] * 1 / 2;
            realSize[1] = size[1] * 3 / 4;
        }
        // With fewer than four items the height becomes WRAP_CONTENT, so a short list is not
        // stretched to the fixed fraction. The width stays fixed.
        if(params.length<4){
            realSize[1] = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                realSize[0], realSize[1]);

        // Guarded by the same API check as the builder, so on older versions the custom view is
        // left out and only the platform list appears.
        if (Build.VERSION.SDK_INT >= 11 && dialog.getWindow() != null) {
            dialog.getWindow().addContentView(view, layoutParams);
        }
        return dialog;
    }

    /**
     * 多选列表框：checkedKeys(可为null)中的key预先勾选；点确定时回调所有勾选项的key，对话框由调用方关闭。
     */
    public static Dialog paramListMultiCheckDialog(Context mContext, final ArrayList<DialogItemInfo> items,
            String[] checkedKeys, final OnMultiDialogSelect listener) {
        // values and checked run parallel to items by index. checked is shared by both listeners
        // below and is the only record of the current selection.
        String[] values = new String[items.size()];
        final boolean[] checked = new boolean[items.size()];
        // A null checkedKeys means nothing starts checked. Keys are compared with equals, so every
        // item whose key appears is pre-checked, including items that share a key.
        List<String> keys = checkedKeys == null ? new ArrayList<String>() : Arrays.asList(checkedKeys);
        for (int i = 0; i < items.size(); i++) {
            values[i] = items.get(i).getValue();
            checked[i] = keys.contains(items.get(i).getKey());
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMultiChoiceItems(values, checked, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                        // Keeps the shared array in step with each toggle so the confirm handler
                        // reads the latest state.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(LanguageUtil.getString(mContext, "float_hint_confirm"), null)
                .create();
        // show() has to come first because AlertDialog creates its buttons then; getButton returns
        // null before that.
        dialog.show();
        // 确定按钮不自动关闭对话框，选择不合要求时调用方可以保持对话框
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects keys in item order. For example, items a, b, c with b and c checked
                // yields [b, c]. With none checked the listener gets an empty list, not null.
                ArrayList<String> selected = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (checked[i]) {
                        selected.add(items.get(i).getKey());
                    }
                }
                listener.onSelect(selected);
            }
        });
        return dialog;
    }

    /**
     * Receives the zero-based position of the chosen string in params.
     */
    public interface OnDialogSelect {
        public void onSelect(int select);
    }

    /**
     * Receives the keys of all checked items, in the order the items were given.
     */
    public interface OnMultiDialogSelect {
        public void onSelect(ArrayList<String> map);
    }
}
