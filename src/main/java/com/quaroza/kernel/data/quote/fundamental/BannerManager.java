/*
 * Keeps a process-wide registry of banner actions keyed by id and serves them as lists sorted for
 * display. Actions arrive through addAction or addActions, which skip null actions and null ids
 * and route each one through putIntoActionMap. That method stores the action, replacing any
 * earlier entry with the same id, and then notifies the optional add listener. Readers get
 * date-sorted lists (newest first, with some banner types filtered out) or level-sorted lists
 * (highest BannerType level first), and removal works by single action or by predicate.
 */
package com.quaroza.kernel.data.quote.fundamental;

import android.text.TextUtils;

import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.IBContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.function.Predicate;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class BannerManager {

    private static BannerManager instance;
    /**
     * Zero-length array used only as a monitor so that getInstance creates the single instance
     * once, even when several threads call it.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Keyed by CompanyAction.getId(), so a second action with the same id replaces the first and
     * does not add a duplicate.
     */
    private Map<String, CompanyAction> actionMap = new HashMap<>();
    private CompanyActionAddListener companyActionAddListener;

    public static BannerManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new BannerManager();
            }
        }
        return instance;
    }

    /**
     * Drops live-ad, HK disclaimer, extreme-scenario and refresh-notice banners; every other type
     * passes, including types whose level is 0.
     */
    private static Predicate<CompanyAction> filterMaterialTab() {
        return companyAction -> BannerType.LIVE_AD != companyAction.getType() && BannerType.HK_DISCLAIMER != companyAction.getType()
                && BannerType.EXTREME_SCENARIO != companyAction.getType() && BannerType.REFRSH_NOTICE != companyAction.getType();
    }

    /**
     * Filters out the excluded types, then sorts by date with actions that have no date first and
     * the rest from newest to oldest.
     */
    public List<CompanyAction> getDateSortedActions() {
        List<CompanyAction> actionList = new ArrayList<>(actionMap.values());
        actionList = StreamSupport.stream(actionList).filter(filterMaterialTab()).collect(Collectors.toList());
        Collections.sort(actionList, new ActionComparator(false));
        return actionList;
    }

    /**
     * Returns a filtered, sorted copy, but stamps the contract onto every action in the input
     * list, including those the filter removed from the result.
     */
    public static List<CompanyAction> getDateSortedActions(List<CompanyAction> actionList, IBContract contract) {
        List<CompanyAction> actions = new ArrayList<>(actionList);
        actions = StreamSupport.stream(actions).filter(filterMaterialTab()).collect(Collectors.toList());
        Collections.sort(actions, new ActionComparator(false));
        for (int i = 0; i < actionList.size(); i++) {
            actionList.get(i).setContract(contract);
        }
        return actions;
    }

    /**
     * Applies no type filter, so the refresh notice, disclaimer, extreme-scenario and live-ad
     * types appear here; for example DIVIDEND (level 9) sorts ahead of SPLIT (level 7).
     */
    public List<CompanyAction> getLevelSortedActions() {
        List<CompanyAction> actionList = new ArrayList<>(actionMap.values());
        Collections.sort(actionList, new ActionComparator(true));
        return actionList;
    }

    public boolean isBannerEmpty() {
        return CollectionUtil.isEmpty(actionMap);
    }

    /**
     * A null or empty list is a no-op, and entries with a null action or a null id are skipped one
     * by one rather than aborting the batch.
     */
    public void addActions(List<CompanyAction> companyActions) {
        if (!CollectionUtil.isEmpty(companyActions)) {
            for (CompanyAction companyAction : companyActions) {
                if (companyAction == null || companyAction.getId() == null) {
                    continue;
                }
                putIntoActionMap(companyAction);
            }
        }
    }

    private void putIntoActionMap(CompanyAction companyAction) {
        if (companyAction == null) return;
        actionMap.put(companyAction.getId(), companyAction);
        // The listener is called after the map already holds the action, once per stored action,
        // including replacements; removals and clear() do not call it.
        if (companyActionAddListener != null) {
            companyActionAddListener.intercept(companyAction);
        }
    }

    public void addAction(CompanyAction companyAction) {
        if (companyAction == null || companyAction.getId() == null) {
            return;
        }
        putIntoActionMap(companyAction);
    }

    public CompanyAction removeAction(CompanyAction companyAction) {
        if (companyAction == null || companyAction.getId() == null) {
            return null;
        }
        return actionMap.remove(companyAction.getId());
    }

    /**
     * Returns null when the predicate is null or nothing matched; otherwise it returns the removed
     * actions in map iteration order.
     */
    public List<CompanyAction> removeActions(androidx.core.util.Predicate<CompanyAction> predicate) {
        List<CompanyAction> removedActions = null;
        if (predicate != null) {
            List<String> actionIds = new ArrayList<>();
            // Matching ids are collected first and removed in a second pass, because removing from
            // actionMap while iterating its entrySet would throw ConcurrentModificationException.
            for (Map.Entry<String, CompanyAction> entry : actionMap.entrySet()) {
                if (entry.getValue() != null) {
                    if (predicate.test(entry.getValue())) {
                        actionIds.add(entry.getKey());
                    }
                }
            }
            if (actionIds.size() > 0) {
                removedActions = new ArrayList<>();
            }
            for (String actionId : actionIds) {
                removedActions.add(actionMap.remove(actionId));
            }
        }

        return removedActions;
    }

    public boolean containAction(CompanyAction companyAction) {
        if (companyAction == null || companyAction.getId() == null) {
            return false;
        }
        return actionMap.containsKey(companyAction.getId());
    }

    public CompanyAction getAction(String id) {
        return actionMap.get(id);
    }

    private static class ActionComparator implements Comparator<CompanyAction> {
        private boolean sortByLevel;

        public ActionComparator(boolean sortByLevel) {
            this.sortByLevel = sortByLevel;
        }

        @Override
        public int compare(CompanyAction o1, CompanyAction o2) {
            if (sortByLevel) {
                // Higher level first: with DIVIDEND at 9 and EARNING at 10, EARNING gets a
                // negative result relative to DIVIDEND and comes first.
                return o2.getType().getLevel() - o1.getType().getLevel();
            } else {
                // Dateless actions sort before dated ones, and two dateless actions compare equal.
                if (TextUtils.isEmpty(o1.getDate())) {
                    return TextUtils.isEmpty(o2.getDate()) ? 0 : -1;
                }
                if (TextUtils.isEmpty(o2.getDate())) {
                    return 1;
                }
                // we should sort from latest to oldest.
                return Long.compare(o2.getDateLong(), o1.getDateLong());
            }
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

    public void setCompanyActionAddListener(CompanyActionAddListener companyActionAddListener) {
        this.companyActionAddListener = companyActionAddListener;
    }

    public void clear() {
        actionMap.clear();
    }

    public interface CompanyActionAddListener {
        void intercept(CompanyAction companyAction);
    }
}
