/*
 * Holds the settings for one screen-recorder snapshot in two final fields set once by the
 * constructor: a scrolling UiNode, which may be null, and a flag for processing child nodes.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder;

import com.solraren.android.core.communication.analytics.model.UiNode;

public final class UnifiedSnapshotConfig extends ScreenRecorderConfig {

    public final UiNode scrollingNode;
    public final boolean processChildNodes;

    public UnifiedSnapshotConfig(UiNode uiNode, boolean processChildNodes) {
        this.scrollingNode = uiNode;
        this.processChildNodes = processChildNodes;
    }

    @Override
    public final String toString() {
        // Prints only the node's name rather than the whole node, and writes null when no node was
        // given.
        StringBuilder sb = new StringBuilder("UnifiedSnapshotConfig(scrollingNode=");
        UiNode uiNode = this.scrollingNode;
        sb.append(uiNode != null ? uiNode.getName() : null);
        sb.append(", processChildNodes=");
        sb.append(this.processChildNodes);
        sb.append(')');
        return sb.toString();
    }
}
