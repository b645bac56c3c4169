// Stand-in for SectionedRecyclerViewAdapter (not served by the registry): only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** View type: section index * 2, plus 1 for an item row, so each section has its own layouts. */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int ITEM = 2;

    private final List<Section> sections = new ArrayList<>();

    /**
     * This returns nothing here, whereas the real addSection returns a generated tag for the
     * section.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += (section.hasHeader() ? 1 : 0) + section.getContentItemsTotal();
        }
        return count;
    }

    /** 0 for a section's header row, 2 for an item row. */
    public int getSectionItemViewType(int position) {
        return locate(position)[1] < 0 ? HEADER : ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        // Each section gets two view types here, whereas the real adapter reserves six per
        // section: header, footer, loaded item, and the loading, failed and empty states.
        return place[0] * 2 + (place[1] < 0 ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        Section section = sections.get(place[0]);
        if (place[1] < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, place[1]);
        }
    }

    /** Returns {section index, item position inside it}; the position is -1 for a header row. */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int header = section.hasHeader() ? 1 : 0;
            int end = start + header + section.getContentItemsTotal();
            if (position >= start && position < end) {
                return new int[] {i, position - start - header};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
