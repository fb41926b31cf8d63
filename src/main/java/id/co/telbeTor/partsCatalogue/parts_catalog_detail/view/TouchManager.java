/*
 * onUpdate takes each motion event and rebuilds the position, previous-position and pointer-id
 * arrays together, so one index names the same pointer in all three. The getters read by that
 * compact index. moveDelta gives how far a pointer moved since the previous event. getVector and
 * getPreviousVector let a caller compare the line between two pointers now and at the event
 * before.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.view;

import android.view.MotionEvent;

/**
 * Tracks the pressed pointers of the motion events: for each, its position now and at the
 * previous event. Pointers are numbered in press order from 0; a pointer that goes up is
 * forgotten and the ones after it move down.
 */
public class TouchManager {

    /**
     * Capacity: pointers beyond this count in an event are left out.
     */
    private final int mMaxPointers;
    private Vector2D[] mPoints;
    private Vector2D[] mPreviousPoints;
    private int[] mPointerIds;

    public TouchManager(final int maxPointers) {
        mMaxPointers = maxPointers;
        mPoints = new Vector2D[maxPointers];
        mPreviousPoints = new Vector2D[maxPointers];
        mPointerIds = new int[maxPointers];
    }

    public void onUpdate(MotionEvent event) {
        final int action = event.getActionMasked();
        final boolean cancel = action == MotionEvent.ACTION_CANCEL;
        // An up event still lists the pointer that lifts, so its index is skipped and the pointer
        // drops out at once; a cancel keeps no pointers at all.
        final int liftedIndex = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
                ? event.getActionIndex() : -1;

        // Fresh arrays on each call, so slots past count stay null, which getPressCount and the
        // getters treat as not pressed.
        final Vector2D[] points = new Vector2D[mMaxPointers];
        final Vector2D[] previousPoints = new Vector2D[mMaxPointers];
        final int[] pointerIds = new int[mMaxPointers];
        int count = 0;
        for (int i = 0; !cancel && i < event.getPointerCount() && count < mMaxPointers; i++) {
            if (i == liftedIndex) {
                continue;
            }
            final int id = event.getPointerId(i);
            final Vector2D point = new Vector2D(event.getX(i), event.getY(i));
            final Vector2D previous = findPoint(id);
            // Example: ids 3, 5 and 7 sit at indexes 0 to 2; when index 1 lifts, ids 3 and 7 land
            // at indexes 0 and 1.
            points[count] = point;
            // A pointer seen for the first time has no earlier position, so its previous point is
            // its current one and its first move delta is the point minus itself.
            previousPoints[count] = previous != null ? previous : point;
            pointerIds[count] = id;
            count++;
        }
        mPoints = points;
        mPreviousPoints = previousPoints;
        mPointerIds = pointerIds;
    }

    private Vector2D findPoint(int pointerId) {
        for (int i = 0; i < mMaxPointers; i++) {
            // Matched by pointer id rather than by index, because indexes shift when a pointer
            // lifts.
            if (mPoints[i] != null && mPointerIds[i] == pointerId) {
                return mPoints[i];
            }
        }
        return null;
    }

    public int getPressCount() {
        int count = 0;
        for (Vector2D point : mPoints) {
            if (point != null) {
                count++;
            }
        }
        return count;
    }

    public Vector2D getPoint(int index) {
        // An empty slot gives a new Vector2D instead of null.
        return mPoints[index] != null ? mPoints[index] : new Vector2D();
    }

    public Vector2D moveDelta(int index) {
        return mPoints[index] != null ? Vector2D.subtract(mPoints[index], mPreviousPoints[index]) : new Vector2D();
    }

    public Vector2D getVector(int indexA, int indexB) {
        return Vector2D.subtract(getPoint(indexB), getPoint(indexA));
    }

    public Vector2D getPreviousVector(int indexA, int indexB) {
        if (mPoints[indexA] == null || mPoints[indexB] == null) {
            return new Vector2D();
        }
        return Vector2D.subtract(mPreviousPoints[indexB], mPreviousPoints[indexA]);
    }
}
