// Stand-in for citypickerview's com.lljjcoder.citypickerview.widget.CityPicker (not served): a bottom dialog
// with province, city and district wheels over a small region list (regions.json next to this file, on the
// class path). Confirm hands the listener four strings: province, city, district ("" when only province and
// city are shown) and the region code of the last level shown. The wheels and buttons carry the tags
// "province", "city", "district", "confirm" and "cancel". The wheel count and item count of the real widget
// are not reproduced (Android's NumberPicker is used).
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static List<Region> regions;

    private final Builder config;
    private final Dialog dialog;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private OnCityItemClickListener listener;

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private CityPicker(Builder builder) {
        config = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.titleBackgroundColor != null) {
            header.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        }
        TextView cancel = button(context, "取消", builder.cancelTextColor, "cancel");
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(builder.textColor);
        title.setTextSize(builder.textSize);
        TextView confirm = button(context, "确定", builder.confirTextColor, "confirm");
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(confirm);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(context, wheels, "province", builder.provinceCyclic);
        cityPicker = wheel(context, wheels, "city", builder.cityCyclic);
        districtPicker = wheel(context, wheels, "district", builder.districtCyclic);
        if (builder.onlyShowProvinceAndCity) {
            districtPicker.setVisibility(View.GONE);
        }
        root.addView(wheels);

        List<Region> provinces = regions();
        fill(provincePicker, provinces, builder.province);
        fill(cityPicker, current(provinces, provincePicker).cities, builder.city);
        fill(districtPicker, current(current(provinces, provincePicker).cities, cityPicker).districts, builder.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, current(regions(), provincePicker).cities, null);
                fill(districtPicker, current(current(regions(), provincePicker).cities, cityPicker).districts, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtPicker, current(current(regions(), provincePicker).cities, cityPicker).districts, null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void confirm() {
        Region province = current(regions(), provincePicker);
        Region city = current(province.cities, cityPicker);
        Region district = config.onlyShowProvinceAndCity ? null : current(city.districts, districtPicker);
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(province.name, city.name, district != null ? district.name : "",
                    district != null ? district.code : city.code);
        }
    }

    private TextView button(Context context, String text, String color, String tag) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTag(tag);
        view.setTextSize(config.textSize);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (color != null) {
            view.setTextColor(Color.parseColor(color));
        }
        return view;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, String tag, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setTag(tag);
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setPadding(config.itemPadding, config.itemPadding, config.itemPadding, config.itemPadding);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<Region> items, String selected) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).name;
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
    }

    private static Region current(List<Region> items, NumberPicker picker) {
        if (items.isEmpty()) {
            return new Region();
        }
        return items.get(Math.min(picker.getValue(), items.size() - 1));
    }

    private static synchronized List<Region> regions() {
        if (regions == null) {
            try (InputStream in = CityPicker.class.getResourceAsStream("regions.json");
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                regions = new Gson().fromJson(new JsonParser().parse(reader).getAsJsonObject().get("provinces"),
                        new TypeToken<List<Region>>() {
                        }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("regions.json missing from the class path", e);
            }
        }
        return regions;
    }

    private static class Region {
        String name = "";
        String code = "";
        List<Region> cities = new ArrayList<>();
        List<Region> districts = new ArrayList<>();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "";
        private String titleBackgroundColor;
        private String cancelTextColor;
        private String confirTextColor;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean onlyShowProvinceAndCity;
        private int itemPadding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
