/*
 * Decoded frames reach the view through onFrame, which stores the latest bitmap in the volatile
 * frame field and asks for a redraw on whichever path is live. glActive chooses the path:
 * FrameRenderer sets it when its GL surface is created or resized and surfaceDestroyed clears it,
 * so onDraw paints on the canvas only while no GL surface is up. Touches go through
 * ScaleGestureDetector and GestureDetector, which change currentScale, offsetX and offsetY via
 * setScale and moveBy. Both drawing paths read that state and share pictureRect, so the picture
 * sits in the same place whichever one draws it; the UI thread writes the zoom state while the GL
 * thread reads it in onDrawFrame.
 */
package com.taltalia.qvplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.taltalia.qvplayer.jni.QvJniFunc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The surface a player core draws its decoded frames into (QvPlayerCore.setPlayView). Frames
 * arrive from the player's thread; on a device they are drawn as a GL texture, and while no GL
 * surface exists (the view is not on screen, or the host has no GL) the last frame is drawn on
 * the view's canvas instead. With touch enabled it reports taps and double taps
 * (OnSurfaceTouchEvent); with zoom enabled a pinch zooms the picture between 1x and 4x
 * (currentScale, OnViewZoomSizeChangeListener) and a drag moves the zoomed picture.
 */
public class MyGLSurfaceView extends GLSurfaceView implements QvJniFunc.OnFrameListener {

    /**
     * Called from the gesture detector on the thread that delivers touches: onDown at the start of
     * every gesture, onDoubleTap on a second quick tap.
     */
    public interface OnSurfaceTouchEvent {
        void onDown();

        void onDoubleTap();
    }

    /**
     * Called from onSizeChanged with the new width and height in pixels.
     */
    public interface OnViewSizeChangeListener {
        void onChange(int width, int height);
    }

    /**
     * Called from setScale with the clamped zoom, and only when it differs from the previous one.
     */
    public interface OnViewZoomSizeChangeListener {
        void onChange(float zoom);
    }

    /**
     * Upper bound setScale clamps currentScale to; the lower bound is 1.
     */
    private static final float MAX_SCALE = 4f;

    /** Current zoom of the picture, 1 = not zoomed. */
    public float currentScale = 1f;
    /**
     * Pan of the zoomed picture in view pixels, x to the right and y downward; moveBy keeps each
     * within size times (scale - 1) / 2, and setScale zeroes both at 1x.
     */
    private float offsetX;
    private float offsetY;
    /**
     * When false, onTouchEvent bypasses both detectors, so no taps, pinches or drags reach this
     * view's logic.
     */
    private boolean touchAble = true;
    private int showMode;
    private boolean zoomEnabled = true;
    private OnSurfaceTouchEvent onSurfaceTouchEvent;
    private OnViewSizeChangeListener onViewSizeChangeListener;
    private OnViewZoomSizeChangeListener onViewZoomSizeChangeListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final FrameRenderer renderer = new FrameRenderer();
    /**
     * Written by onFrame on the player's thread and read on the UI and GL threads; volatile so
     * each reader sees the latest reference, and readers copy it into a local before use.
     */
    private volatile Bitmap frame;
    /**
     * Also volatile because the GL thread sets it and the UI and player threads read it to choose
     * between requestRender and the canvas path.
     */
    private volatile boolean glActive;

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView needs the client version set before setRenderer starts the GL thread.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Renders only on requestRender, that is when a frame, show mode, zoom or pan changes, not
        // continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // A SurfaceView skips onDraw by default; clearing this flag lets the canvas fallback run.
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (onSurfaceTouchEvent != null) onSurfaceTouchEvent.onDown();
                // Returning true here lets the detector go on to report scrolls and double taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onSurfaceTouchEvent != null) onSurfaceTouchEvent.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale <= 1f) return false;
                // The detector's distances are the previous position minus the current one, so
                // they are negated to move the picture with the finger: dragging 10 px right gives
                // distanceX -10 and adds 10 to offsetX.
                moveBy(-distanceX, -distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled) return false;
                // The factor is relative to the previous scale event, so it multiplies the current
                // zoom: 2x with a factor of 1.1 asks for 2.2x, which setScale then clamps.
                setScale(currentScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** A new decoded frame from the player (any thread). */
    @Override
    public void onFrame(Bitmap bitmap) {
        frame = bitmap;
        // Only the GL path needs a render request; the invalidate below is posted anyway because
        // onDraw itself returns early while GL is active.
        if (glActive) {
            requestRender();
        }
        postInvalidate();
    }

    /** 0 stretches the picture over the view, 1 keeps its proportions (bars on the free sides). */
    public void setShowMode(int mode) {
        showMode = mode;
        if (glActive) requestRender();
        postInvalidate();
    }

    /** Removes the last picture, so the view shows its background again. */
    public void clearFrame() {
        frame = null;
        postInvalidate();
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        // Turning zoom off also returns any current zoom and pan to 1x and centre.
        if (!zoomEnabled) update();
    }

    /** Resets the zoom to 1x and centres the picture. */
    public void update() {
        offsetX = 0;
        offsetY = 0;
        setScale(1f);
    }

    /** Makes the view fill its parent. */
    public void setParentParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // A view not yet given layout params gets fresh MATCH_PARENT ones.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Setting the params again is what makes the view lay itself out anew; changing the fields
        // alone would not.
        setLayoutParams(params);
    }

    public void setOnSurfaceTouchEvent(OnSurfaceTouchEvent onSurfaceTouchEvent) {
        this.onSurfaceTouchEvent = onSurfaceTouchEvent;
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener listener) {
        this.onViewSizeChangeListener = listener;
    }

    public void setOnViewZoomSizeChangeListener(OnViewZoomSizeChangeListener listener) {
        this.onViewZoomSizeChangeListener = listener;
    }

    private void setScale(float scale) {
        // Clamps to 1..MAX_SCALE: asking for 5x gives 4x, 0.8x gives 1x.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        if (newScale == 1f) {
            offsetX = 0;
            offsetY = 0;
        }
        boolean changed = newScale != currentScale;
        currentScale = newScale;
        // Re-clamps the existing pan to the new limits: zooming from 4x to 2x on a 1000 px wide
        // view cuts maxX from 1500 to 500, pulling an offsetX of 1200 back to 500.
        moveBy(0, 0);
        if (changed && onViewZoomSizeChangeListener != null) {
            onViewZoomSizeChangeListener.onChange(currentScale);
        }
        if (glActive) requestRender();
        // invalidate, not postInvalidate, so callers must be on the UI thread, as the gesture
        // callbacks are.
        invalidate();
    }

    /** Moves the zoomed picture, keeping it over the whole view. */
    private void moveBy(float dx, float dy) {
        // Scaled about its centre, the picture overhangs each side by half its extra size; a
        // larger offset would bring an edge into view. At 2x on a 1000 px view maxX is 500.
        float maxX = getWidth() * (currentScale - 1f) / 2f;
        float maxY = getHeight() * (currentScale - 1f) / 2f;
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX + dx));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY + dy));
        if (glActive) requestRender();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAble) {
            return super.onTouchEvent(event);
        }
        // Both detectors are fed every event; |= on separate lines keeps the gesture detector from
        // being skipped when the scale detector already handled the event.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onViewSizeChangeListener != null) {
            onViewSizeChangeListener.onChange(w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the GL surface gone, frames fall back to the canvas, and the posted invalidate
        // redraws the last frame there straight away.
        super.surfaceDestroyed(holder);
        glActive = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = frame;
        // While GL is active the texture shows the picture, so the canvas draws nothing to avoid
        // showing it twice.
        if (bitmap == null || glActive) return;
        int w = getWidth();
        int h = getHeight();
        canvas.save();
        // Translate, then scale about the view centre: the same transform the GL path sends in
        // uXform, so both paths place the picture alike.
        canvas.translate(offsetX, offsetY);
        canvas.scale(currentScale, currentScale, w / 2f, h / 2f);
        // A null source rect draws the whole bitmap, scaled into the destination rect.
        canvas.drawBitmap(bitmap, null, pictureRect(w, h, bitmap.getWidth(), bitmap.getHeight()), null);
        canvas.restore();
    }

    /** Where the picture goes in a w x h view: all of it, or centred at its own proportions in show mode 1. */
    private Rect pictureRect(int w, int h, int pw, int ph) {
        // Show mode 0, or a bitmap with no size, fills the whole view.
        if (showMode != 1 || pw <= 0 || ph <= 0) return new Rect(0, 0, w, h);
        // The smaller ratio makes the whole picture fit: a 1920x1080 frame in a 1000x1000 view
        // gives min(0.521, 0.926), a 1000x563 picture from y 218 to 781.
        float scale = Math.min(w / (float) pw, h / (float) ph);
        int dw = Math.round(pw * scale);
        int dh = Math.round(ph * scale);
        return new Rect((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
    }

    /** Draws the last frame as a texture over the surface (GL ES 2.0), sized like the canvas picture. */
    private final class FrameRenderer implements Renderer {
        /**
         * Scales the quad by uXform.xy and shifts it by uXform.zw, both in clip space, where the
         * view spans -1 to 1.
         */
        private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; uniform vec4 uXform; varying vec2 vTex;"
                + " void main() { gl_Position = vec4(aPos.xy * uXform.xy + uXform.zw, 0.0, 1.0); vTex = aTex; }";
        private static final String FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;"
                + " void main() { gl_FragColor = texture2D(uTex, vTex); }";
        /**
         * Four vertices of x, y, u, v, 16 bytes each, in triangle-strip order; v is 1 at the
         * bottom because a bitmap's first row is its top while clip-space y points up.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(new float[]{-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0});
        private int program;
        private int texture;
        private Bitmap uploaded;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread whenever a new EGL context is made; program and texture ids
            // from an older context are no longer valid.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            texture = tex[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // A new context starts with an empty texture, so the current frame must be uploaded
            // again.
            uploaded = null;
            glActive = true;
        }

        private int shader(int type, String source) {
            int s = GLES20.glCreateShader(type);
            GLES20.glShaderSource(s, source);
            GLES20.glCompileShader(s);
            return s;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            glActive = true;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Clears to black each frame, so the bars of show mode 1 and any area the quad leaves
            // uncovered are black.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            Bitmap bitmap = frame;
            if (bitmap == null) return;
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Uploads only when the frame reference has changed, so a redraw for zoom or pan
            // reuses the texture; a recycled bitmap is skipped and the previous texture is drawn.
            if (bitmap != uploaded && !bitmap.isRecycled()) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                uploaded = bitmap;
            }
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int tex = GLES20.glGetAttribLocation(program, "aTex");
            // One buffer feeds both attributes: position 0 starts at x, position 2 at u, with a
            // 16-byte stride.
            quad.position(0);
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            quad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(tex);
            // At least 1 so the divisions below stay finite before the view is laid out.
            int w = Math.max(1, getWidth());
            int h = Math.max(1, getHeight());
            Rect r = pictureRect(w, h, bitmap.getWidth(), bitmap.getHeight());
            // Maps the canvas transform into clip space: the quad shrinks to the picture rect's
            // share of the view times the zoom, and offsets are scaled by 2 over the size with y
            // negated, so offsetX 250 on a 1000 px view shifts by 0.5.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uXform"),
                    currentScale * r.width() / w, currentScale * r.height() / h, 2f * offsetX / w, -2f * offsetY / h);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTex"), 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
