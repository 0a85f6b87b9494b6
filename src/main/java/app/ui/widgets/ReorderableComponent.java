/*
 * Handles reorder events: onEvent reads componentId and newIndex, moves that child with
 * insertChildById, then passes the id to listener when one is set.
 */
package app.ui.widgets;

import app.page.UiComponent;
import future.ResultSink;

import java.util.AbstractMap;

public abstract class ReorderableComponent extends UiComponent {

    private ResultSink listener;

    @Override
    public void onEvent(String event) {
        AbstractMap data = (x8.c_2) x8.d_2.d(event);
        String id = (String) data.get("componentId");
        Long index = (Long) data.get("newIndex");

        insertChildById(id, index);
        if (listener != null) {
            listener.setResult(id);
        }
    }
}
