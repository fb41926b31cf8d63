/*
 * Displays one bitmap that the user can pan with one finger and pinch-zoom with two, drawing
 * circles over hotspot rectangles given in bitmap pixels and reporting taps on them to a listener.
 * onTouch passes each event to resolveTouchEvent, which classifies it as tap, drag or multi-touch,
 * and to a TouchManager whose deltas move mPosition or multiply mScale; it then requests a redraw.
 * onDraw fits the image on the first draw after setImage, rebuilds the matrix from mScale and
 * mPosition, recomputes the scaled edge positions, draws bitmap and markers, then runs onTap or
 * onLeave according to the flags set on release. onLeave starts worker threads that step mScale or
 * mPosition back into range; their loops rely on onDraw refreshing the edge fields they test.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ScaleImageView extends View implements View.OnTouchListener {
    private Bitmap mBitmap;
    private final float mDensity = getResources().getDisplayMetrics().density;
    /**
     * Tracks pointers between events; onTouch reads its press count, points, per-pointer move
     * deltas and the current and previous vectors between two pointers.
     */
    private final TouchManager mTouchManager = new TouchManager(2);
    /**
     * Reset and rebuilt on every draw, so it carries no state from one frame to the next.
     */
    private Matrix mTransform = new Matrix();
    /**
     * Negative half of the bitmap size, set by setImage, so the first translation puts the bitmap
     * centre at the origin before scaling.
     */
    private float mReferenceX, mReferenceY;
    /**
     * Screen position of the bitmap centre; dragging adds to it, the edge animations step it, and
     * onDraw resets it to the view centre whenever the scale equals the minimum.
     */
    private Vector2D mPosition = new Vector2D();

    private float  mPreviousScale;
    /**
     * Fit-to-view scale computed by onInitialize; pinching may take mScale below it until
     * mMinRunnable brings it back.
     */
    private float mMinScale = 1.0f;
    private static final float DEFAULT_MAX_SCALE = 10.0f;
    /**
     * After initialisation this becomes ten times the fit scale rather than an absolute limit.
     */
    private float mMaxScale = DEFAULT_MAX_SCALE;
    /**
     * Each worker is created on demand by onLeave and set back to null by its own runnable when it
     * finishes, because a Thread can be started only once; the next overshoot then gets a new
     * Thread.
     */
    private  Thread mMinScaleOverThread, mMaxScaleOverThread, mLeftOverThread, mRightOverThread, mTopOverThread, mBottomOverThread;
    private float mScale = 1.0f;
    private float mScaledImageWidth, mScaledImageHeight;
    /**
     * Screen coordinates of the scaled bitmap's edges, recomputed only in onDraw; the top and
     * bottom runnables loop on these values, so they see progress only after a redraw.
     */
    private float  mImageTopSidePosition, mImageLeftSidePosition, mImageRightSidePosition, mImageBottomSidePosition;
    /**
     * mSpareWidth is view width minus scaled width, at least 0, while mSpareHeight has the
     * opposite sign, scaled height minus view height, at most 0; with them an image smaller than
     * the view may sit anywhere inside it and a larger one must cover it. A 600-high image in a
     * 1000-high view gives mSpareHeight -400, so the top edge is pulled back only once it passes y
     * 400.
     */
    private float mSpareWidth, mSpareHeight;
    /**
     * Bitmap size in pixels, not the view size.
     */
    private int mWidth, mHeight;
    /**
     * Primary pointer of the latest event, left null when that event has neither one nor two
     * pressed pointers.
     */
    private Vector2D mTouchPosition = null;

    /**
     * Used as a step count rather than a time: each animation divides the remaining distance by
     * 100 and sleeps 1 ms per step.
     */
    private final float mDurationMiliSecond = 100.0f;
    private int mTapStartX, mTapStartY;
    private final float mExcludeDistance = 12.0f;

    /**
     * Point recorded by the event before the current one; on release this is the last pressed
     * position, which onTap maps into bitmap pixels.
     */
    private Vector2D mTapPosition = null;
    /**
     * Only setImage clears this, so a later change of view size keeps the earlier fit scale.
     */
    private boolean isInitialized = false;
    /**
     * Set on a qualifying release and cleared by onTap after hit testing.
     */
    private boolean isTap = false;
    /**
     * Marks a drag or a second pointer during the current gesture, which blocks the tap unless the
     * release stays near the press point.
     */
    private boolean isOther = false;
    private boolean isMultiTouch = false;
    /**
     * True from release until the next press, and true at start so bounds are checked on the first
     * draw.
     */
    private boolean isLeave = true;

    private ScaleImageViewEventListener mListener = null;
    // 마커 값
    private ArrayList<Hotspot> mMarkerList = new ArrayList<>();
    // 마커 활성화 리스트
    private HashMap<String, Boolean> mEnableMarkerList = new HashMap<>();
    /**
     * Markers in this map are drawn in preference to mEnableMarkerList; disableTemporaryHotspot
     * removes keys, and clearHotspot leaves this map as it is.
     */
    private HashMap<String, Boolean> mTempEnableMarkerList = new HashMap<>();

    public ScaleImageView(Context context) {
        super(context);
        buildImage();
    }
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildImage();
    }
    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildImage();
    }

    private void buildImage() {
        // onTouch returns true for every event, so the view consumes all touches it receives.
        setOnTouchListener(this);

        // 백그라운드 컬러 지정
        setBackgroundColor(Color.WHITE);
    }

    public void setImage(Bitmap bitmap)
    {
        mBitmap = bitmap;
        // The bitmap must be non-null, since its size is read at once.
        mWidth = mBitmap.getWidth();
        mHeight = mBitmap.getHeight();
        mReferenceX = -mWidth/2.0f;
        mReferenceY = -mHeight/2.0f;
        // Forces the next onDraw to refit scale, limits and centre to the new image.
        isInitialized = false;

        this.invalidate();
    }

    public void setImage(int resid) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
        setImage(bitmap);
    }

    // set
    public void setListener(ScaleImageViewEventListener listener){ mListener = listener; }
    // 리스너
    public interface ScaleImageViewEventListener {
        // 확대 축소시 최소, 최대 비율
        void onChangeRatio(float minRatio, float maxRatio);

        // 마커 선택시, 활성화 비활성화 확인
        void onHotspotTouch(String refNo, boolean isEnable);
    }
    /******************************************************************************************************
     마커 관련
     ******************************************************************************************************/
    // 마커 설정
    public void addHotspot(String refNo, int startPointX, int startPointY, int endPointX, int endPointY){
        // Arguments are reordered because the Hotspot constructor takes both x values before both
        // y values.
        Hotspot area = new Hotspot(refNo, startPointX, endPointX, startPointY, endPointY);
        mMarkerList.add(area);
    }
    // 마커 제거
    public void clearHotspot(){
        mMarkerList.clear();
        // Entries added through enableTemporaryHotspot stay after this call.
        mEnableMarkerList.clear();
        this.invalidate();
    }
    // 마커 활성화
    public void enableHotspot(String refNo){
        // A key is stored even for an unknown refNo; draws and tap reports only look up refNos of
        // listed markers.
        mEnableMarkerList.put(refNo, true);
        this.invalidate();
    }
    // 임시 마커 활성화
    public void enableTemporaryHotspot(String refNo){
        mTempEnableMarkerList.put(refNo, true);
        this.invalidate();
    }
    // 마커 비활성화
    public void disableHotspot(String refNo){
        // Stores false rather than removing the key, which isEnabledHotspot reports the same as an
        // absent key.
        mEnableMarkerList.put(refNo, false);
        this.invalidate();
    }
    // 임시 마커 비활성화
    public void disableTemporaryHotspot(String refNo){
        // Removes the key and redraws only when it was present.
        if(mTempEnableMarkerList.containsKey(refNo)){
            mTempEnableMarkerList.remove(refNo);
            this.invalidate();
        }
    }


    // 마커 활성화 상태 확인
    public boolean isEnabledHotspot(String refNo){
        // An absent key counts as disabled; checking first also avoids unboxing a null from get.
        if(!mEnableMarkerList.containsKey(refNo)){
            return false;
        }
        return mEnableMarkerList.get(refNo);
    }
    // 마커 활성화 상태 확인
    public boolean isEnabledTemporaryHotspot(String refNo){
        // Same lookup rule as isEnabledHotspot, applied to the temporary map.
        if(!mTempEnableMarkerList.containsKey(refNo)){
            return false;
        }
        return mTempEnableMarkerList.get(refNo);
    }

    /******************************************************************************************************
     맵버 클래스
     ******************************************************************************************************/

    // 마커
    static class Hotspot {
        /**
         * Corners are in bitmap pixels, not screen pixels; onDraw and onTap convert using the
         * current edge and scale.
         */
        private String mRefNo;
        private int mStartPointX;
        private int mStartPointY;
        private int mEndPointX;
        private int mEndPointY;

        public Hotspot (String refNo, int startPointX, int endPointX, int startPointY, int endPointY) {
            mRefNo = refNo;
            mStartPointX = startPointX;
            mStartPointY = startPointY;
            mEndPointX = endPointX;
            mEndPointY = endPointY;
        }
        // 마커가 선택됬는지 여부
        public boolean isArea(int x, int y) {
            // Bounds are inclusive on all four sides; the non-short-circuit & evaluates every
            // comparison but gives the same result as &&.
            return (mStartPointX <= x) & (x <= mEndPointX) & (mStartPointY <= y) & (y <= mEndPointY);
        }
        // 마커의 중심점 좌표
        public Vector2D getMidPoint() {
            // Integer division truncates, so start 10 and end 15 give 12.
            return new Vector2D((mStartPointX + mEndPointX)/2, (mStartPointY + mEndPointY)/2);
        }

        // 마커의 참조번호
        public String getRefNo(){ return mRefNo; }
    }

    /******************************************************************************************************
     맵버 함수
     ******************************************************************************************************/

    private void onInitialize(int w, int h) {
        // Drops references to earlier workers so onLeave creates fresh threads for the new image.
        mMinScaleOverThread = null;
        mMaxScaleOverThread = null;
        mTopOverThread = null;
        mRightOverThread = null;
        mBottomOverThread = null;
        mLeftOverThread = null;

        final float minimumScaleX = (float)w / (float)mWidth;
        final float minimumScaleY = (float)h / (float)mHeight;

        // 최소 비율(전체보기) 지정
        if (minimumScaleX > minimumScaleY) {
            // The smaller ratio makes the whole image fit: a 2000x1000 bitmap in a 1080x1920 view
            // gives 0.54 and 1.92, so the scale becomes 0.54, the maximum 5.4, and the image is
            // centred in the view.
            mMinScale = minimumScaleY;
            mScale = minimumScaleY;
        } else {
            mMinScale = minimumScaleX;
            mScale = minimumScaleX;
        }

        //화면 확대 비율
        mPreviousScale = mScale;

        //최대 비율 지정
         mMaxScale = mMinScale * DEFAULT_MAX_SCALE;

        // 중앙 위치 설정
        mPosition.set(w / 2, h / 2);
        isInitialized = true;
    }

    // 드로잉
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a bitmap nothing is drawn and initialisation waits, since the fit needs the
        // bitmap size.
        if (mBitmap == null) return;

        int w = getWidth();
        int h = getHeight();

        if (!isInitialized) {
            onInitialize(w, h);
        }

        // Post operations apply in call order: centre the bitmap on the origin, scale about that
        // centre, then move the centre to mPosition.
        mTransform.reset();
        mTransform.postTranslate(mReferenceX, mReferenceY);
        mTransform.postScale(mScale, mScale);

        // Exact float comparison; at the fit scale any panning is undone and the image is
        // recentred on each draw.
        if(mScale == mMinScale){
            mPosition.set(w / 2, h / 2);
        }
        mTransform.postTranslate(mPosition.getX(), mPosition.getY());

        mScaledImageWidth = mWidth * mScale;
        mScaledImageHeight = mHeight * mScale;
        // Edges follow from the centre position and half the scaled size.
        mImageLeftSidePosition = mPosition.getX() - mScaledImageWidth / 2.0f;
        mImageRightSidePosition = mPosition.getX() + mScaledImageWidth / 2.0f;
        mImageTopSidePosition = mPosition.getY() - mScaledImageHeight / 2.0f;
        mImageBottomSidePosition = mPosition.getY() + mScaledImageHeight / 2.0f;

        // 횡방향 영역보다 작은 이미지의 경우 컨트롤 불가
        mSpareWidth = getWidth() - mScaledImageWidth;
        mSpareWidth = mSpareWidth < 0? 0 : mSpareWidth;

        // 종방향 영역보다 작은 이미지의 경우 컨트롤 불가
        mSpareHeight = mScaledImageHeight - getHeight();
        mSpareHeight = mSpareHeight > 0 ? 0: mSpareHeight;

        // 비트맵 이미지 드로잉
        final Paint paint = new Paint();
        canvas.drawBitmap(mBitmap, mTransform, paint);

        // 마커 드로잉
        try{
            if (mMarkerList != null && mMarkerList.size() > 0) {
                paint.setAntiAlias(true);
                for(Hotspot hotspot : mMarkerList){
                    String refNo = hotspot.getRefNo();
                    Vector2D midPoint = hotspot.getMidPoint();
                    // Marker centres are converted from bitmap pixels to screen: with left edge
                    // 100 and scale 0.54, a midpoint x of 500 lands at 370.
                    float x = mImageLeftSidePosition + (midPoint.getX() * mScale);
                    float y = mImageTopSidePosition + (midPoint.getY() * mScale);

                    // Temporary enabling wins over persistent enabling; the same half-transparent
                    // colour fills an 11-unit disc and strokes a 13-unit ring, both radii growing
                    // with the scale.
                    if(mTempEnableMarkerList != null && mTempEnableMarkerList.containsKey(refNo) && mTempEnableMarkerList.get(refNo)){
                        paint.setColor(Color.argb(127, 255, 178, 204));
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(x, y, 11 * mScale, paint);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(x, y, 13 * mScale, paint);
                    }else if(mEnableMarkerList != null && mEnableMarkerList.containsKey(refNo) && mEnableMarkerList.get(refNo)){
                        paint.setColor(Color.argb(127, 102, 255, 102));
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(x, y, 11 * mScale, paint);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(x, y, 13 * mScale, paint);
                    }
                }
            }
        }catch (NullPointerException e){

        }

        // Runs after the frame's edge positions are computed, so the tap is mapped with current
        // geometry.
        if(isTap) onTap();
        // Runs on every frame while isLeave is true; workers' postInvalidate calls drive further
        // frames, and the isAlive checks keep each worker from being started twice.
        if(isLeave) onLeave();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Keeps the previous event's point, since the release event itself is not used as the tap
        // location.
        mTapPosition = mTouchPosition;
        mTouchPosition = null;

        resolveTouchEvent(event);

        mTouchManager.onUpdate(event);

        // One pointer pans: its movement since the last event is added to the image centre.
        if (mTouchManager.getPressCount() == 1){
            mTouchPosition = mTouchManager.getPoint(0);
            mPosition.add(mTouchManager.moveDelta(0));
        }
        else if (mTouchManager.getPressCount() == 2) {
            mTouchPosition = mTouchManager.getPoint(0);
            final Vector2D vector = mTouchManager.getVector(0, 1);
            final Vector2D prevVector = mTouchManager.getPreviousVector(0, 1);
            final float vectorLength = vector.getLength();
            final float prevVectorLength = prevVector.getLength();

            // Skips a zero previous distance to avoid division by zero; otherwise scale follows
            // the finger spread, e.g. 0.54 with spread going 200 to 300 becomes 0.81, with no
            // clamping until onLeave.
            if(prevVectorLength != 0){
                mScale = mScale * (vectorLength / prevVectorLength);
                mPreviousScale = mScale;

                // Both values are how far the scale is above the minimum, floored at 0.
                final float currentMinRatio =
                        (mScale - mMinScale) < 0 ? 0 : mScale - mMinScale;
                final float currentMaxRatio =
                        (mScale - mMinScale) < 0 ? 0 : mScale - mMinScale;

                if (mListener != null) {
                    mListener.onChangeRatio(currentMinRatio, currentMaxRatio);
                }
            }
        }

        this.invalidate();
        return true;
    }

    private void onTap() {
        // Without a listener there is no hit test and isTap stays set.
        if(mListener == null) return;

        if (mMarkerList != null && mMarkerList.size() > 0) {
                try{
                // Inverts the drawing conversion: tap x 370 with left edge 100 and scale 0.54
                // gives bitmap x 500.
                int x = Math.round((-mImageLeftSidePosition + mTapPosition.getX())/ mScale);
                int y = Math.round((-mImageTopSidePosition + mTapPosition.getY()) / mScale);

                for(Hotspot hotspot : mMarkerList){
                    // Every hotspot containing the point is reported, and each report carries the
                    // persistent enabled state, not the temporary one.
                    if(hotspot.isArea(x, y)){
                        String refNo = hotspot.getRefNo();
                        mListener.onHotspotTouch(refNo, isEnabledHotspot(refNo));
                    }

                }
            }catch (NullPointerException e){

            }
            // isTap is cleared and a redraw requested only when markers exist.
            isTap = false;
            this.invalidate();
        }
    }

    private void onLeave() {

        // Scale corrections start first; each edge correction waits until neither scale worker is
        // alive, because edge positions change while the scale is animating.
        if (mScale < mMinScale) {
            if (mMinScaleOverThread == null) {
                mMinScaleOverThread = new Thread(mMinRunnable);
            }

            if (!mMinScaleOverThread.isAlive()) {
                mMinScaleOverThread.start();
            }
        }

        if (mScale > mMaxScale) {
            if (mMaxScaleOverThread == null) {
                mMaxScaleOverThread = new Thread(mMaxRunnable);
            }

            if (!mMaxScaleOverThread.isAlive()) {
                mMaxScaleOverThread.start();
            }
        }

        // Top side case
        if (mImageTopSidePosition + mSpareHeight > 0) {
            // Fires when the top edge is further down than the allowed spare space; the thread
            // moves the image up.
            if (mTopOverThread == null) {
                mTopOverThread = new Thread(mTopRunnable);
            }

            if ( (mMinScaleOverThread == null || !mMinScaleOverThread.isAlive()) &&
                    (mMaxScaleOverThread == null || !mMaxScaleOverThread.isAlive()) &&
                    !mTopOverThread.isAlive()
            ) {
                mTopOverThread.start();
            }
        }

        // Bottom side case
        if (mImageBottomSidePosition - mSpareHeight < getHeight()) {
            // Fires when the bottom edge has risen above its allowed limit; the thread moves the
            // image down.
            if (mBottomOverThread == null) {
                mBottomOverThread = new Thread(mBottomRunnable);
            }

            if ( (mMinScaleOverThread == null || !mMinScaleOverThread.isAlive()) &&
                    (mMaxScaleOverThread == null || !mMaxScaleOverThread.isAlive()) &&
                    !mBottomOverThread.isAlive()
            ) {
                mBottomOverThread.start();
            }
        }

        // Left side case
        if (mImageLeftSidePosition - mSpareWidth > 0) {
            // Fires when the left edge sits right of the spare width; the thread moves the image
            // left.
            if (mLeftOverThread == null) {
                mLeftOverThread = new Thread(mLeftRunnable);
            }

            if ( (mMinScaleOverThread == null || !mMinScaleOverThread.isAlive()) &&
                    (mMaxScaleOverThread == null || !mMaxScaleOverThread.isAlive()) &&
                    !mLeftOverThread.isAlive()
            ) {
                mLeftOverThread.start();
            }
        }

        // Right side case
        if (mImageRightSidePosition + mSpareWidth < getWidth()) {
            // Fires when the right edge falls short of the view width minus the spare width; the
            // thread moves the image right.
            if (mRightOverThread == null) {
                mRightOverThread = new Thread(mRightRunnable);
            }

            if ( (mMinScaleOverThread == null || !mMinScaleOverThread.isAlive()) &&
                    (mMaxScaleOverThread == null || !mMaxScaleOverThread.isAlive()) &&
                    !mRightOverThread.isAlive()
            ) {
                mRightOverThread.start();
            }
        }
    }

    private void resolveTouchEvent(MotionEvent event) {
        // getAction keeps pointer-index bits, so secondary-pointer down and up events match
        // neither constant and reach the pointer-count check.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            // A new press clears every flag, which also stops onLeave corrections from being
            // started during the gesture.
            isLeave = false;
            isTap = false;
            isOther = false;
            isMultiTouch = false;

            mTapStartX = x;
            mTapStartY = y;
        } else if (action == MotionEvent.ACTION_UP) {
            int dx = Math.abs(mTapStartX - x);
            int dy = Math.abs(mTapStartY - y);

            // A release within 12 px on both axes of the press point counts as a tap even after
            // moves; a move beyond that, or a second pointer at any time, leaves isOther set and
            // suppresses the tap.
            if (dx <= mExcludeDistance && dy <= mExcludeDistance && !isMultiTouch) isOther = false;

            // A release becomes a tap only when no drag or multi-touch flag is left set.
            if (!isOther) isTap = true;

            isLeave = true;
        } else if (event.getPointerCount() == 2) {
            // Any event with two pointers marks the gesture as multi-touch, which permanently
            // blocks the tap for this gesture.
            isOther = true;
            isMultiTouch = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            isOther = true;
        }
    }

    // Animates the scale back up to the minimum in mDurationMiliSecond steps
    private final Runnable mMinRunnable = new Runnable() {
        // Steps a scale of 0.4 toward a minimum of 0.54 by 0.0014 per 1 ms step; synchronized
        // locks the runnable object, not the view.
        public synchronized void run() {
            final float interval = (mMinScale - mScale) / mDurationMiliSecond;
            while (mScale < mMinScale) {
                mScale += interval;
                // Clamping stops float steps from overshooting the minimum.
                if(mScale > mMinScale) mScale = mMinScale;

                ScaleImageView.this.postInvalidate();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
            }
            mMinScaleOverThread = null;
        }
    };

    private final Runnable mMaxRunnable = new Runnable() {
        public synchronized void run() {
            // A scale of 6.0 over a maximum of 5.4 shrinks by 0.006 per step.
            final float interval = (mScale - mMaxScale) / mDurationMiliSecond;
            while (mScale > mMaxScale) {
                mScale -= interval;
                if (mScale < mMaxScale) mScale = mMaxScale;

                ScaleImageView.this.postInvalidate();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
            }
            mMaxScaleOverThread = null;
        }
    };

    private final Runnable mTopRunnable = new Runnable() {
        public synchronized void run() {
            // Half the scaled height, so mPosition.getY() minus offset is the top edge.
            final float offset = mScaledImageHeight / 2.0f;
            // A hundredth of the top edge's current distance from y 0, fixed for the whole run.
            final float interval = mImageTopSidePosition / mDurationMiliSecond;
            final Vector2D moveDelta = new Vector2D(0.0f, 0.0f);

            while (mImageTopSidePosition + mSpareHeight > 0) {
                // Overshoot of the top edge past y 0 after one more step, floored at 0 as a
                // negative amount; adding it back stops the edge exactly at 0. Top 50 with
                // interval 0.5 gives distance 0 and a move of -0.5.
                float distance = mPosition.getY() - interval - offset;
                distance = distance > 0? 0: distance;
                moveDelta.set(0, -interval - distance);
                mPosition.add(moveDelta);
                ScaleImageView.this.postInvalidate();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
            }
            mTopOverThread = null;
        }
    };

    private final Runnable mBottomRunnable = new Runnable() {
        public synchronized void run() {
            final float height = ScaleImageView.this.getHeight();
            final float offset = mScaledImageHeight / 2.0f;
            // A hundredth of the gap between the allowed bottom limit and the view height, taken
            // once.
            final float interval = (height - (mImageBottomSidePosition - mSpareHeight)) / mDurationMiliSecond;
            final Vector2D moveDelta = new Vector2D(0.0f, 0.0f);

            while (mImageBottomSidePosition - mSpareHeight < height) {
                // How far one more step would push the bottom edge past the view height, floored
                // at 0; subtracting it lands the edge exactly on the height.
                float distance = mPosition.getY() + interval + offset - height;
                distance = distance < 0? 0: distance;
                moveDelta.set(0, interval - distance);
                mPosition.add(moveDelta);
                ScaleImageView.this.postInvalidate();

                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
            }
            mBottomOverThread = null;
        }
    };

    private final Runnable mLeftRunnable = new Runnable() {
        public synchronized void run() {
            final float offset = mScaledImageWidth / 2.0f;
            // A hundredth of the left edge's distance beyond the spare width, rounded to three
            // decimals.
            final float interval =
                    (float) Math.round(((mPosition.getX() - mSpareWidth - offset) / mDurationMiliSecond) * 1000) / 1000;
            final Vector2D moveDelta = new Vector2D(0.0f, 0.0f);

            while (mPosition.getX() - mSpareWidth - offset > 0) {
                float distance =
                        (float) Math.round((mPosition.getX() - mSpareWidth - offset - interval) * 1000) / 1000;
                distance = distance > 0 ? 0: distance;
                // When rounding makes step plus correction zero the image would not move and the
                // loop would never end; the 0.01 nudge forces progress. A gap of 0.0004 rounds
                // both to 0, moves -0.01 and ends the loop.
                if (interval + distance == 0) {
                    distance += 0.01f;
                }
                moveDelta.set(-(distance + interval), 0);
                mPosition.add(moveDelta);
                ScaleImageView.this.postInvalidate();

                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
            }
            mLeftOverThread = null;
        }
    };

    private final Runnable mRightRunnable = new Runnable() {
        public synchronized void run() {
            final float offset = mScaledImageWidth / 2.0f;
            final float interval =
                    (float) Math.round(-(mPosition.getX() + mSpareWidth + offset - ScaleImageView.this.getWidth()) / mDurationMiliSecond * 1000) / 1000;
            final Vector2D moveDelta = new Vector2D(0.0f, 0.0f);

            while (-(mPosition.getX() + mSpareWidth + offset - ScaleImageView.this.getWidth()) > 0) {
                float distance =
                        (float) Math.round((-(mPosition.getX() + mSpareWidth + offset - ScaleImageView.this.getWidth()) - interval) * 1000) / 1000;
                distance = distance > 0 ? 0 : distance;
                // Same 0.01 nudge as the left runnable, so a gap too small to survive rounding
                // still moves the image and ends the loop.
                if (interval + distance == 0) {
                    distance += 0.01f;
                }
                moveDelta.set(distance + interval, 0.0f);
                mPosition.add(moveDelta);
                ScaleImageView.this.postInvalidate();

                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {}
            }
            mRightOverThread = null;
        }
    };
}
