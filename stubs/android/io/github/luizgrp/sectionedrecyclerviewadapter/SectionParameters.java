// Stand-in for SectionedRecyclerViewAdapter (not served by the registry): only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Layouts of a section; a header resource id of 0 means no header. */
public final class SectionParameters {
    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(int itemResourceId, int headerResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int item;
        /**
         * An id that is never set stays 0 here, whereas the real builder leaves it null.
         */
        private int header;

        public Builder itemResourceId(int id) {
            item = id;
            return this;
        }

        public Builder headerResourceId(int id) {
            header = id;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(item, header);
        }
    }
}
