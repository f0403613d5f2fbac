/*
 * Stand-in for the headerlistview library (a sectioned list, not served): an adapter that lays
 * out numberOfSections() sections in order, each as its header row (when hasSectionHeaderView)
 * followed by its numberOfRows(section) item rows. Subclasses give the counts and the views.
 */
package com.applidium.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract Object getRowItem(int section, int row);

    public boolean hasSectionHeaderView(int section) {
        return false;
    }

    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    private int rowsWithHeader(int section) {
        return numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            count += rowsWithHeader(section);
        }
        return count;
    }

    /** The section that the list position falls in. */
    protected int getSection(int position) {
        int section = 0;
        int size = rowsWithHeader(section);
        while (position >= size) {
            position -= size;
            section++;
            size = rowsWithHeader(section);
        }
        return section;
    }

    /** The row within its section of the list position; -1 for a section header. */
    public int getRowInSection(int position) {
        int section = getSection(position);
        for (int s = 0; s < section; s++) {
            position -= rowsWithHeader(s);
        }
        return hasSectionHeaderView(section) ? position - 1 : position;
    }

    private boolean isSectionHeader(int position) {
        return getRowInSection(position) == -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSection(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getRowView(section, getRowInSection(position), convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return isSectionHeader(position) ? null : getRowItem(getSection(position), getRowInSection(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }
}
