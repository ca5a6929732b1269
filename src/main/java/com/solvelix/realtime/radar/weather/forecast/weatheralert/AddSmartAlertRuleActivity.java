/*
 * Collects a new smart weather alert rule, or edits an existing one, through two spinners and two
 * optional input panels, and stores it with RuleDao. initView reads the edit flag from the
 * launching intent, fills the threshold picker, rule-type names and city lists, attaches the
 * adapters and then calls restoreState, which in edit mode copies the passed-in rule back into the
 * controls. Picking a rule type runs onItemSelected, which records ruleType and shows the weekday
 * panel or the threshold panel. The positive button leads to saveRule, which builds an AlertRule
 * from ruleType and the current controls, rejects duplicates, saves it, and returns it to the
 * caller with result code 200.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertRule;
import unnamed.ForecastLoader;
import unnamed.RuleDao;
import unnamed.TypefaceCache;
import unnamed.UserSettings;
import unnamed.WeatherPrefs;

public class AddSmartAlertRuleActivity extends LBaseSupportActivity implements AdapterView.OnItemSelectedListener {
    public Spinner mCitySpinner;
    /**
     * Parallel to cityNames: position i of the city spinner maps to cityIds.get(i), which both
     * saveRule and restoreState rely on.
     */
    public List<Integer> cityIds = null;
    public String[] cityNames = null;
    public Spinner mRuleTypeSpinner;
    public ScrollableNumberPicker mScrollerNumberPicker;
    public LinearLayout mSetThresholdLayout;
  
    public Typeface mTfRoboto;
    public RuleDao ruleStore;
    public SetDataView mSetDateLayout;
    public TextItemAdapter cityAdapter;
    public AlertRule ruleModel;
    /**
     * Rule type code 0 to 7, equal to the rule-type spinner position because ruleTypeNames is
     * filled in code order; it decides the check type and which value saveRule stores.
     */
    public int ruleType = 0;
    public TextItemAdapter ruleTypeAdapter;
    public String[] ruleTypeNames = null;
    // Intent flags; 1 means an existing rule is being edited
    public int editMode = 0;
    /**
     * Holds the strings "2" to "30" shown by the threshold picker; restoreState parses them back
     * to find the index of a saved value.
     */
    public ArrayList<String> thresholdValues;
    /**
     * Rule passed in through the "rule" extra in edit mode; saveRule copies its smart alert id
     * into the new model before calling updateRule.
     */
    public AlertRule editingRule;
    public TextView temperatureFlag;

    @Override
    public int getLayoutId() {
        return R.layout.add_rule;
    }

    /**
     * Builds a fresh AlertRule on each call rather than changing editingRule. Types 0 to 3 and 7
     * store only check type 1, type 4 stores the checked weekday ids with check type 1, and types
     * 5 and 6 store the picked threshold text with check types 2 and 3. An empty weekday selection
     * or an existing matching rule shows a toast and leaves the activity open without saving.
     */
    public void saveRule() {
        ruleModel = new AlertRule();
        if (editMode == 1)
            ruleModel.setSmartAlertId(editingRule.getSmartAlertId());
        // The spinner position indexes cityIds directly, which holds because the city adapter
        // shows cityNames built in the same order.
        ruleModel.setWeatherDataId(cityIds.get(mCitySpinner.getSelectedItemPosition()).intValue());
        ruleModel.setType(ruleType);
        switch (ruleType) {
            case 0:
            case 1:
            case 2:
            case 3:
                ruleModel.setCheckType(1);
                break;
            case 4:
                ruleModel.setCheckType(1);
                StringBuilder sb = new StringBuilder();
                sb.append(this.mSetDateLayout.getCheckedButtonIDs());
                // With no weekday checked the rule is not saved; the method returns after the
                // toast so the user can still pick days.
                if (sb.length() != 0) {
                    ruleModel.setValue(sb.toString());
                    break;
                }
                Toast.makeText(this, getResources().getString(R.string.notify_set_date), Toast.LENGTH_SHORT)
                        .show();
                return;
            case 5:
                ruleModel.setCheckType(2);
                ruleModel.setValue(mScrollerNumberPicker.getSelectedText());
                break;
            case 6:
                ruleModel.setCheckType(3);
                ruleModel.setValue(mScrollerNumberPicker.getSelectedText());
                break;
            case 7:
                ruleModel.setCheckType(1);
                break;
        }
        // The duplicate check runs before both update and insert, so a match stops either path.
        if (ruleStore.ruleExists(ruleModel)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.notify_already_has), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (editMode == 1) {
            ruleStore.updateRule(ruleModel);
        } else {
            ruleStore.insertRule(ruleModel);
        }

        // The caller receives the saved model under "ruleModel" with result code 200, and the
        // activity then closes through the overridden finish with its popup animation.
        Intent intent = new Intent();
        intent.putExtra("ruleModel", ruleModel);
        setResult(200, intent);
        finish();
    }

    /**
     * Fills cityIds from ForecastLoader and builds cityNames with the same indexes; an empty id
     * list gives empty arrays and an empty city spinner.
     */
    public final void loadCities() {
        cityIds = ForecastLoader.getCityIds(this);
        cityNames = new String[cityIds.size()];
        for (int i = 0; i < cityIds.size(); i++)
            cityNames[i] = WeatherPrefs.getLocatedCity(this, cityIds.get(i).intValue());
    }

    public final void initThresholdValues() {
        thresholdValues = new ArrayList<String>();
        // Produces 29 entries, "2" through "30".
        for (int i = 2; i <= 30; i++)
            thresholdValues.add("" + i);
        mScrollerNumberPicker.setData(thresholdValues);
        // Index 6 of the list is "8", the value shown for a new rule.
        mScrollerNumberPicker.setDefault(6);
    }

    /**
     * Array order must follow the rule type codes, since onItemSelected takes the spinner position
     * as ruleType.
     */
    public final void initRuleTypeNames() {
        ruleTypeNames = new String[8];
        ruleTypeNames[0] = getString(R.string.raining);
        ruleTypeNames[1] = getString(R.string.snowing);
        ruleTypeNames[2] = getString(R.string.veryCold);
        ruleTypeNames[3] = getString(R.string.veryHot);
        ruleTypeNames[4] = getString(R.string.weatherFor2Days);
        ruleTypeNames[5] = getString(R.string.temperatureRise1);
        ruleTypeNames[6] = getString(R.string.temperatureReduction1);
        ruleTypeNames[7] = getString(R.string.unusuallyHotWeather);
    }

    /**
     * Must run after the adapters are attached, because it selects spinner positions and picker
     * indexes that only exist once the data is in place.
     */
    public final void restoreState() {

        if (editMode == 1) {
            editingRule = (AlertRule) getIntent().getSerializableExtra("rule");
            int cityId = editingRule.getWeatherDataId();
            int smartAlertId = editingRule.getSmartAlertId();
            int checkType = editingRule.getCheckType();
            int ruleType = editingRule.getType();
            String value = editingRule.getValue();
            this.ruleType = ruleType;
            // Selecting the type also leads to onItemSelected, which shows the input panel that
            // matches the restored rule.
            mRuleTypeSpinner.setSelection(ruleType);
            // If the stored city id is no longer in cityIds, the city spinner keeps its default
            // selection.
            for (int j = 0; j < cityIds.size(); j++) {
                if (cityId == cityIds.get(j)) {
                    mCitySpinner.setSelection(j);
                    break;
                }
            }
            switch (ruleType) {
                case 4:
                    // Type 4 keeps its weekday ids as the stored value and hands them straight to
                    // the date panel.
                    mSetDateLayout.setCheckedButtonIDs(value);
                    return;
                case 5:
                case 6:
                    // The scan keeps the last matching index: a saved "10" selects index 8, and a
                    // value outside 2 to 30 leaves index 0, which is "2". A non-numeric value
                    // makes parseInt throw.
                    int threshold = Integer.parseInt(value);
                    int selectedIndex = 0;
                    for (int i = 0; i < thresholdValues.size(); i++) {
                        int candidate = Integer.parseInt(thresholdValues.get(i));
                        if (threshold == candidate) {
                            selectedIndex = i;
                        }
                    }
                    mScrollerNumberPicker.setDefault(selectedIndex);
                    return;
            }
            return;
        }
        // For a new rule, when the first city name contains "Unknown" and another city exists, the
        // second entry is preselected instead.
        if (cityNames.length > 1)
            if (cityNames[0].contains("Unknown")) {
                mCitySpinner.setSelection(1);
            }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The flags of the launching intent serve as the edit marker read by restoreState and
        // saveRule.
        editMode = intent.getFlags();

        temperatureFlag.setText(UserSettings.getConfig(this, false).getTempUnitName());
        // mTfRoboto must be set before the adapters are built, since TextItemAdapter applies it to
        // each inflated row.
        mTfRoboto = TypefaceCache.getInstance(this)
                .getTypeface("roboto light.ttf");
        Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        mRuleTypeSpinner.setOnItemSelectedListener(this);
        initThresholdValues();
        initRuleTypeNames();
        loadCities();
        ruleStore = new RuleDao(getApplicationContext());
        ruleTypeAdapter = new TextItemAdapter(this,
                R.layout.drop_down_view, ruleTypeNames);
        cityAdapter = new TextItemAdapter(this,
                R.layout.drop_down_view, cityNames);
        mRuleTypeSpinner.setAdapter(ruleTypeAdapter);
        mCitySpinner.setAdapter(cityAdapter);
        restoreState();
    }


    /**
     * Reached through the view binding for the positive and negative layouts; the negative path
     * closes without setting a result here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negativeLayout:
                finish();
                break;
            case R.id.positiveLayout:
                saveRule();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Type 4 shows the weekday panel, 5 and 6 the threshold panel, and the others neither; a
        // position outside 0 to 7 changes ruleType but leaves both panels as they were.
        this.ruleType = position;
        switch (this.ruleType) {
            case 4:
                this.mSetDateLayout.setVisibility(View.VISIBLE);
                mSetThresholdLayout.setVisibility(View.GONE);
                break;

            case 5:
            case 6:
                this.mSetDateLayout.setVisibility(View.GONE);
                mSetThresholdLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
                this.mSetDateLayout.setVisibility(View.GONE);
                mSetThresholdLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void finish() {
        super.finish();
        // Applies the popup animation pair to the closing transition, for both the cancel and the
        // save path.
        overridePendingTransition(me.zhanghai.android.materialprogressbar.R.anim.abc_popup_enter,
                me.zhanghai.android.materialprogressbar.R.anim.abc_popup_exit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same animation pair is applied on every start, so it is also used when the activity
        // comes back into view.
        overridePendingTransition(me.zhanghai.android.materialprogressbar.R.anim.abc_popup_enter,
                me.zhanghai.android.materialprogressbar.R.anim.abc_popup_exit);
    }

    /**
     * Spinner adapter over a fixed string array; item ids are the positions, and each row's
     * TextView is cached in a ViewHolder tag so recycled rows skip findViewById.
     */
    public class TextItemAdapter extends BaseAdapter {
        public int layoutId;
        public LayoutInflater inflater;
        public String[] items;

        public TextItemAdapter(Context context, int layoutId,
                               String[] items) {
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int pos) {
            return items[pos];
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            TextView textView = null;
            if (v == null) {
                // Inflating with a null parent means the row root's layout parameters are not
                // resolved against the spinner.
                v = inflater.inflate(layoutId, null);
                textView = (TextView) v.findViewById(R.id.name_view);
                textView.setTypeface(mTfRoboto);
                ViewHolder vh = new ViewHolder();
                vh.label = textView;
                v.setTag(vh);
            } else {
                textView = ((ViewHolder) v.getTag()).label;
            }
            textView.setText(items[pos]);
            return v;
        }
    }

    /**
     * Holds the label of one adapter row, stored as that row view's tag.
     */
    public class ViewHolder {
        public TextView label;
    }
}
