/*
 * Shows every saved alert rule as a card in a vertical list and keeps that list in step with the
 * add and edit screens it opens. initView loads all rules from RuleDao, records how many there are
 * in the static ruleCount, and inflates one card per rule into mainLayout through addRuleView.
 * Tapping a card stores it in the static selectedRuleView and opens an editor with request code 2
 * or 3, while the add menu item uses code 1. onActivityResult then appends, replaces or refreshes
 * a card according to that code.
 */
package com.solvelix.realtime.radar.weather.forecast.weatheralert;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.MenuItemCompat;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.List;

import unnamed.ToolbarHelper;
import unnamed.AlertRule;
import unnamed.ShellStorageUtils;
import unnamed.RuleDao;
import unnamed.SystemUiHelper;

public class RulesListActivity extends LBaseSupportActivity {
    public LayoutInflater inflater;
    public static RuleView selectedRuleView;
    public static int ruleCount;
    public LinearLayout mainLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AlertRule alertDetail;
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 changes the list, so any other result leaves every card as it was.
        if (resultCode == 200) {
            alertDetail = (AlertRule) data.getSerializableExtra("ruleModel");
            if (alertDetail != null) {
                if (requestCode == 1) {
                    // The new rule goes after all existing cards, hidden ones included.
                    ruleCount++;
                    addRuleView(alertDetail, mainLayout.getChildCount());
                } else if (requestCode == 2 && selectedRuleView != null) {
                    // The old card is hidden rather than removed. The new card is inserted at the
                    // old card's stored index, which pushes the hidden card and every later child
                    // down one place. For example, with cards at 0, 1 and 2, editing card 1 puts
                    // the new card at position 1 and the hidden card at position 2.
                    selectedRuleView.setVisibility(View.GONE);
                    addRuleView(alertDetail, selectedRuleView.getIndex());
                    // Clearing the selection stops a later result from acting on the same card
                    // again.
                    selectedRuleView = null;
                }
            }
            // This sits outside the ruleModel null check, so the severe alert card is refreshed in
            // place even when no rule comes back.
            if (requestCode == 3 && selectedRuleView != null) {
                ShellStorageUtils.ignore("RulesListActivity::requestCode = 3");
                selectedRuleView.bindData();
                selectedRuleView = null;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id that onOptionsItemSelected checks for to open the add screen.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 0, 1, "addRule").setIcon(R.drawable.smartnotify_abs_add), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Request code 1 is handled in onActivityResult as a new rule that is appended to the
            // end of the list.
            this.startActivityForResult(new Intent(this, AddSmartAlertRuleActivity.class), 1);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A value of -1 means no notification id was passed in; any other id is a notification
        // that is cancelled when this screen opens.
        int id = this.getIntent().getIntExtra("notificationID", -1);
        if (id != -1) {
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }

        SystemUiHelper.applySystemUiMode(this, this.findViewById(android.R.id.content).getRootView(), this);
        ToolbarHelper.setToolbarTitle(R.string.smartNotif, this);
        List<AlertRule> ruleList = new RuleDao(this).getAllRules();
        // ruleCount is static, so it is shared by all instances and is raised by one for each
        // added rule.
        ruleCount = ruleList.size();
        // inflater has to be set before the loop, because addRuleView uses it for every card.
        inflater = getLayoutInflater();

        // Each card is placed at its position in the list, so the on-screen order matches the
        // order returned by getAllRules.
        for(int i = 0; i < ruleList.size(); ++i) {
            this.addRuleView(ruleList.get(i), i);
        }
    }

    public final void addRuleView(final AlertRule rule, int index) {
        // The card is inflated with no parent; its layout params are supplied later, when it is
        // added to mainLayout.
        View view = inflater.inflate(R.layout.rule_view, null);
        final RuleView ruleView = (RuleView) view.findViewById(R.id.main_layout);
        ruleView.setModel(rule);
        ruleView.setIndex(index);
        ruleView.initViews();
        ruleView.bindData();
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The tapped card is recorded before the editor starts, so that onActivityResult
                // knows which card to replace or refresh.
                RulesListActivity.selectedRuleView = ruleView;
                // A rule type of -1 is edited by the severe alert screen
                if(rule.getType() == -1) {
                    startActivityForResult(new Intent(RulesListActivity.this, AddSevereAlertRuleActivity.class), 3);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(RulesListActivity.this, AddSmartAlertRuleActivity.class);
                    intent.putExtra("rule", rule);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    RulesListActivity.this.startActivityForResult(intent, 2);
                }
            }
        });
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same vertical spacing is used above and below each card, and the same horizontal
        // spacing on both sides.
        int top = getResources().getDimensionPixelSize(R.dimen.card_vertical_spacing);
        int horizontal = getResources().getDimensionPixelSize(R.dimen.card_horizontal_spacing);
        ((LinearLayout.LayoutParams) lp).setMargins(horizontal, top, horizontal, top);
        mainLayout.addView(view, index, lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rule_list;
    }
}
