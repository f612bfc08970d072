/*
 * A CardView that shows one participant's video, with overlay buttons, a name label and an audio
 * image. When isUp is set, onTouchEvent passes gestures to onTouch. One finger drags the card by
 * rewriting its margins. Two fingers pinch-scale it between 1 and 2 while shrinking the overlay
 * controls. On release the card is pushed back inside the doc rectangle. The drag and pinch fields
 * carry state between the events of a gesture, and resetView restores the defaults.
 */
package com.pritalio.libclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.pritalio.libclass.R;

public class XdyCardView extends CardView {

    private touchCallBack touchCallBack;
    /**
     * A pinch scale must stay below this value; at or above it, the move leaves the scale
     * unchanged.
     */
    public static final float SCALE_MAX = 2.0f;
    /**
     * A pinch scale must be above this value; a scale below it snaps back to 1.
     */
    private static final float SCALE_MIN = 1.0f;
    /**
     * Finger spacing at the previous pinch sample; each move adds the change since then to the
     * scale.
     */
    private double oldDist = 0;
    private double moveDist = 0;
    private ImageButton mSoundBtn;
    private ImageButton mZoomBtn;
    private ImageButton mUnpulshBtn ;
    private ImageButton mAudioMuteBtn;
    private ImageButton mVideoMuteBtn;
    private TextView mNameTextView;
    private View bottomView;
    private ImageView mAudioPlayImgView;
    private FrameLayout mVideoParentView;

    /**
     * Every constructor inflates the layout and binds the children, which resetView and the zoom
     * branch dereference.
     */
    public XdyCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this card, so the children looked up next are the card's own.
        View.inflate(getContext(), R.layout.video_cadrview,this);
        mVideoParentView = (FrameLayout) findViewById(R.id.videoParentView);
        bottomView = findViewById(R.id.bgView);
        mSoundBtn = (ImageButton) findViewById(R.id.soundBtn);
        mZoomBtn = (ImageButton) findViewById(R.id.zoomBtn);
        mUnpulshBtn = (ImageButton) findViewById(R.id.unpulish);
        mAudioMuteBtn = (ImageButton) findViewById(R.id.audiomute);
        mVideoMuteBtn = (ImageButton) findViewById(R.id.videomute);
        mNameTextView = (TextView) findViewById(R.id.nameTextView);
        mAudioPlayImgView = (ImageView) findViewById(R.id.audioPlayImgView);
        // Loads the audio_play drawable into the audio image through Glide, tied to the given
        // context.
        Glide.with(context).load(R.drawable.audio_play).into(mAudioPlayImgView);
    }

    public XdyCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public XdyCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    float baseValue;
    /**
     * isUp gates all touch handling; isOpenDrag and isOpenZoomControl turn one-finger drag and
     * two-finger zoom on separately.
     */
    public boolean isUp,isOpenZoomControl,isOpenDrag;
    /**
     * Last clamped raw touch position; a drag moves the card by the difference from it.
     */
    private int lastX, lastY;
    /**
     * Set when a finger lifts, so the next one-finger move re-anchors lastX and lastY instead of
     * jumping by the distance to the remaining finger.
     */
    private boolean resetDragStart;

    private float getSpacing(MotionEvent event) {
        // 获取两个手指间的距离多点触控需要获取所有点位
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns 0 unless exactly two pointers are down. Example: points (0,0) and (30,40) give 50.
     */
    private double spacing(MotionEvent event) {
        float x = 0,y=0;
        if (event.getPointerCount() == 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }
    /**
     * Rectangle the card must end up inside on release, in the same coordinates as its left and
     * top; callers set it.
     */
    public int docX,docY,docW,docH;
    /**
     * viewW and viewH hold the unscaled size after a pinch step; lastViewW and lastViewH hold the
     * size when the second finger went down.
     */
    public int viewW,viewH,lastViewW,lastViewH;
    public void destroy(){
        removeAllViews();
    }
    /**
     * Handles one touch event for view v, which onTouchEvent passes as this card. Returns false to
     * leave an event unhandled; on release it returns whether the card stayed where it was.
     */
    public boolean onTouch( View v, MotionEvent event) {
        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int eventX = 0, eventY = 0;

        eventX = (int) event.getRawX();
        eventY = (int) event.getRawY();
        // Clamps the raw touch point so a view of v's size placed there would fit on screen.
        // Example: screen width 1080, view width 300 and raw x 900 give left 780.
        int left = eventX;
        int top = eventY;
        if (left < 0) {
            left = 0;
        }
        if (left + v.getWidth() > screenWidth) {
            left = screenWidth - v.getWidth();
        }
        if (top < 0) {
            top = 0;
        }
        if (top + v.getHeight() > screenHeight) {
            top = screenHeight - v.getHeight();
        }
        // Masking strips the pointer index, so second-finger down and up events reach their own
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture anchors the drag at the touch point and notifies the callback
                // before any drag or zoom happens.
                baseValue = 0;
                lastX = left;
                lastY = top;
                if (touchCallBack != null) {
                    touchCallBack.touchCallBack(v);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // With drag turned off, the move is returned as unhandled.
                    if(!isOpenDrag) return false;
                    if (resetDragStart) {
                        resetDragStart = false;
                        lastX = left;
                        lastY = top;
                    }
                    // Example: lastX 500, a new x of 520 and a card left of 100 give a left margin
                    // of 120; width and height come from the current layout params.
                    int dx = left - lastX;
                    int dy = top - lastY;

                    int dleft = v.getLeft() + dx;
                    int dtop = v.getTop() + dy;

                    int dright = v.getRight() ;
                    int dbottom = v.getBottom() ;
                    // The position is applied as margins on new RelativeLayout params, so rules
                    // from the old params are not kept.
                    ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            getLayoutParams().width, getLayoutParams().height);
                    layoutParams.setMargins(dleft, dtop, 0, 0);
                    setLayoutParams(layoutParams);
                    lastX = left;
                    lastY = top;
                } else if (event.getPointerCount() == 2) {
                    // With zoom turned off, the two-finger move is returned as unhandled.
                    if(!isOpenZoomControl) return false;
                    //移动的时候获得手指2点之间的距离
                    moveDist = spacing(event);
                    //然后通过以下的方法来获得当前的缩放值
                    float scale = (float) (getScaleX() + (moveDist - oldDist) / getWidth());
                    // The scale is the old one plus the spacing change divided by the width.
                    // Example: width 400, scale 1.2 and spacing going from 200 to 280 give 1.2 +
                    // 80/400 = 1.4. Storing the spacing makes the next move count only its own
                    // change.
                    oldDist = moveDist;
                    //控制缩放范围
                    if (scale > SCALE_MIN && scale < SCALE_MAX) {

                        // Size is 40 − 40·(scale − 1), based on the 40 px default. Example: scale 1.5 gives 20.
                        RelativeLayout.LayoutParams paramsSoundBtn = new RelativeLayout.LayoutParams((int)(40-40*(scale-1)), (int)(40-40*(scale-1)));                         paramsSoundBtn.addRule(RelativeLayout.ABOVE,R.id.bgView);
                        // The margins and the ABOVE rule match those resetView sets, so only the
                        // size follows the scale.
                        paramsSoundBtn.leftMargin = 7;
                        paramsSoundBtn.bottomMargin = 7;
                        mSoundBtn.setLayoutParams(paramsSoundBtn);

                        RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams((int)(40-40*(scale-1)), (int)(40-40*(scale-1)));                         paramsZoom.addRule(RelativeLayout.ABOVE,R.id.bgView);
                        // Keeps the zoom button to the right of the sound button as both shrink.
                        paramsZoom.addRule(RelativeLayout.RIGHT_OF,R.id.soundBtn);
                        paramsZoom.leftMargin = 7;
                        paramsZoom.bottomMargin = 7;
                        mZoomBtn.setLayoutParams(paramsZoom);

                        RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(50-50*(scale-1)));                         paramsName.addRule(RelativeLayout.ABOVE,R.id.bgView);
                        paramsName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        paramsName.rightMargin = 7;
                        paramsName.bottomMargin = 7;
                        mNameTextView.setLayoutParams(paramsName);
                        // Text size in px is 24 − 24·(scale − 1), based on the 24 px default.
                        mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24-24*(scale-1)));
                        mNameTextView.setGravity(Gravity.CENTER);

                        // The card is scaled only after its controls have been resized for the
                        // same value.
                        setScaleX(scale);
                        setScaleY(scale);
                        new StringBuilder().append("getWidth:").append(getWidth());
                        // getWidth and getHeight give the laid-out size, which setScaleX and
                        // setScaleY do not change.
                        viewH = getHeight();
                        viewW = getWidth();
                    } else if (scale < SCALE_MIN) {
                        // A pinch below the minimum snaps straight back to 1; a scale at or past
                        // the maximum leaves the card as it was.
                        setScaleX(1);
                        setScaleY(1);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The starting spacing makes the first pinch move measure from where the fingers
                // landed.
                oldDist = spacing(event);
                lastViewW  = v.getWidth();
                lastViewH  = v.getHeight();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The next single-finger move will re-anchor the drag.
                resetDragStart = true;
                break;
            case MotionEvent.ACTION_UP:
                // Each edge outside the doc rectangle shifts the card back inside. Example: docY
                // 0, docH 600, height 200, top 450, bottom 650 gives top 400, bottom 600. isOut
                // stays true only if no edge moved.
                int vLeft=0,vTop=0,vRight=0,vDown=0;
                boolean isOut = true;
                vLeft = v.getLeft();
                vTop = v.getTop();
                vRight = v.getRight() ;
                vDown = v.getBottom() ;
                if (vTop < docY) {
                    vDown = docY + v.getHeight();
                    vTop = docY;
                    isOut = false;
                }
                if (vDown > docY + docH) {
                    vTop = vTop - (vDown - (docY + docH));
                    vDown = vTop + v.getHeight();
                    isOut = false;
                }
                if (vLeft < docX) {
                    vRight = docX+v.getWidth();
                    vLeft = docX;
                    isOut = false;
                }
                if (vRight > docX+docW) {
                    vLeft = vLeft - (vRight - (docX + docW));
                    vRight = vLeft + v.getWidth();
                    isOut = false;
                }
                // The params are rewritten even when no edge moved, keeping the current size and
                // position.
                ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        vRight-vLeft,  vDown-vTop);
                layoutParams.setMargins(vLeft, vTop, 0, 0);
                setLayoutParams(layoutParams);
                // Returns false after the card was moved back, so that release counts as
                // unhandled; returns true when the card stayed.
                return  isOut;

            default:
                break;
        }
        return true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While isUp is false, every event returns unhandled and none reaches onTouch.
        if(!isUp) return false;
        return onTouch(this, event);
    }
    public TextView getNameTextView(){
        return mNameTextView;
    }

    public ImageButton getmVideoMuteBtn() {
        return mVideoMuteBtn;
    }

    public ImageButton getmAudioMuteBtn() {
        return mAudioMuteBtn;
    }

    public ImageButton getZoomBtn() {
        return mZoomBtn;
    }
    public ImageButton getSoundBtn(){
        return mSoundBtn;
    }
    public ImageButton getmUnpulshBtn() {
        return mUnpulshBtn;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public boolean getIsUp(){
         return this.isUp ;
    }
    public void setTouchCallBack(touchCallBack touchCallBack){
        this.touchCallBack = touchCallBack;
    }
    /**
     * Called on each ACTION_DOWN with the touched view, before any drag or zoom.
     */
    public interface touchCallBack {
        public void touchCallBack(View v);
    }

    /**
     * Brings the card back to scale 1 and hides the audio image. It also restores the sizes the
     * pinch formulas give at scale 1: 40 px buttons, a 50 px name label and 24 px text.
     */
    public void resetView(){
        setScaleX(SCALE_MIN);
        setScaleY(SCALE_MIN);
        mAudioPlayImgView.setVisibility(GONE);

        RelativeLayout.LayoutParams paramsSoundBtn = new RelativeLayout.LayoutParams(40, 40);                         paramsSoundBtn.addRule(RelativeLayout.ABOVE,R.id.bgView);
        paramsSoundBtn.leftMargin = 7;
        paramsSoundBtn.bottomMargin = 7;
        mSoundBtn.setLayoutParams(paramsSoundBtn);

        RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams(40, 40);                         paramsZoom.addRule(RelativeLayout.ABOVE,R.id.bgView);
        paramsZoom.addRule(RelativeLayout.RIGHT_OF,R.id.soundBtn);
        paramsZoom.leftMargin = 7;
        paramsZoom.bottomMargin = 7;
        mZoomBtn.setLayoutParams(paramsZoom);

        RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);                         paramsName.addRule(RelativeLayout.ABOVE,R.id.bgView);
        paramsName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsName.rightMargin = 7;
        paramsName.bottomMargin = 7;
        mNameTextView.setLayoutParams(paramsName);
        mNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        mNameTextView.setGravity(Gravity.CENTER);
    }

    public ImageView getAudioPlayImgView() {
        return mAudioPlayImgView;
    }

    public FrameLayout getVideoParentView() {
        return mVideoParentView;
    }
}
