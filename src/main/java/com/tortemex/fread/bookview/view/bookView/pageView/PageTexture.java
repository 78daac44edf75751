/*
 * Draws one page as a (splits+1)×(splits+1) grid of vertices over rect. The page is textured with
 * the bitmap, or filled with color when no texture exists yet. The constructor builds the fixed
 * triangle indices and texture coordinates. setRect only stores the rectangle, so updateVertices,
 * refresh, reset or curl must run before draw to fill the vertex buffer. curl rebuilds the flat
 * grid, then lifts every vertex past the fold onto a cylinder, writing x, y and z into the same
 * buffer. draw uploads the bitmap lazily whenever setBitmap, reloadTexture or onSizeChanged has
 * marked it dirty.
 */
package com.tortemex.fread.bookview.view.bookView.pageView;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page drawn by OpenGL: a grid mesh over rect carrying the page bitmap as a texture, which
 * curl() wraps around a cylinder for the page-turn animation. alpha (0-100) and blending are set
 * by the flip animations.
 */
public class PageTexture {
    public int alpha = 100;
    public boolean blending = false;

    private final int splits;
    private final float[] vertices;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texBuffer;
    private final ShortBuffer indexBuffer;
    private final RectF rect = new RectF();
    private final RectF textureRect = new RectF(0, 0, 1, 1);
    private RectF marginRect;
    private int color = Color.WHITE;
    private Bitmap bitmap;
    private boolean textureDirty = true;
    private int[] textureIds;

    /**
     * Example with splits 2: 9 vertices give 27 floats (108 bytes at 4 bytes each), 18 texture
     * floats (72 bytes), and 4 cells of 6 indices (48 bytes at 2 bytes each). Indices are 16-bit,
     * so (splits+1) squared must not exceed 65536.
     */
    public PageTexture(int splits) {
        this.splits = splits;
        int count = (splits + 1) * (splits + 1);
        vertices = new float[count * 3];
        vertexBuffer = ByteBuffer.allocateDirect(count * 12).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texBuffer = ByteBuffer.allocateDirect(count * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indexBuffer = ByteBuffer.allocateDirect(splits * splits * 12).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Each grid cell becomes two triangles sharing a diagonal. For the cell at x 0, y 0 with
        // splits 2 they are (0,1,3) and (1,4,3), where 3 is the vertex below 0.
        for (int y = 0; y < splits; y++) {
            for (int x = 0; x < splits; x++) {
                short i = (short) (y * (splits + 1) + x);
                indexBuffer.put(new short[]{i, (short) (i + 1), (short) (i + splits + 1),
                        (short) (i + 1), (short) (i + splits + 2), (short) (i + splits + 1)});
            }
        }
        // Rewound so glDrawElements reads from the first index.
        indexBuffer.position(0);
        updateTextureCoords();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int[] getTextureIds() {
        return textureIds;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        textureDirty = true;
    }

    public void setRect(RectF r) {
        rect.set(r);
    }

    public void setMarginRect(RectF r) {
        marginRect = r;
    }

    /** A null rect means the whole bitmap. */
    public void setTextureRect(RectF r) {
        if (r == null) {
            textureRect.set(0, 0, 1, 1);
        } else {
            textureRect.set(r);
        }
        // Texture coordinates are rebuilt at once, unlike setRect, whose vertices wait for
        // updateVertices.
        updateTextureCoords();
    }

    public void reloadTexture() {
        textureDirty = true;
    }

    public void onSizeChanged() {
        textureDirty = true;
    }

    public void refresh() {
        updateVertices();
    }

    public void reset() {
        updateVertices();
    }

    public void updateColors() {
        // alpha is applied when the page is drawn
    }

    /** Lays the mesh flat over rect. */
    public void updateVertices() {
        // Vertex x runs linearly from rect.left to rect.right, and y from top to bottom. With a
        // rect 100 wide and splits 4, the columns sit at 0, 25, 50, 75 and 100. Setting z to 0
        // undoes any earlier curl.
        for (int y = 0; y <= splits; y++) {
            for (int x = 0; x <= splits; x++) {
                int i = (y * (splits + 1) + x) * 3;
                vertices[i] = rect.left + (rect.right - rect.left) * x / splits;
                vertices[i + 1] = rect.top + (rect.bottom - rect.top) * y / splits;
                vertices[i + 2] = 0;
            }
        }
        // Position is reset before and after the put so GL always reads the whole array from its
        // start.
        vertexBuffer.position(0);
        vertexBuffer.put(vertices).position(0);
    }

    /** Wraps the part of the page past the fold line through point (direction dir) round a cylinder of the given radius. */
    public void curl(PointF origin, PointF point, PointF dir, double radius) {
        // Starts from the flat grid each time, so successive curls never accumulate.
        updateVertices();
        for (int i = 0; i < vertices.length; i += 3) {
            // Signed distance of the vertex past the fold line along dir; it is a true distance
            // only when dir has length 1. Vertices at or behind the line stay flat.
            float d = (vertices[i] - point.x) * dir.x + (vertices[i + 1] - point.y) * dir.y;
            if (d <= 0) {
                continue;
            }
            // Foot of the vertex on the fold line; the curled position is rebuilt from it along
            // dir.
            float bx = vertices[i] - dir.x * d;
            float by = vertices[i + 1] - dir.y * d;
            double shift;
            // Within half the cylinder's circumference the vertex follows the arc. With radius 10
            // and d about 15.7 (a quarter turn), shift is 10 and z is 10.
            if (d < Math.PI * radius) {
                shift = radius * Math.sin(d / radius);
                vertices[i + 2] = (float) (radius * (1 - Math.cos(d / radius)));
            } else {
                // Past the half turn the page lies flat on top at height 2×radius, running back
                // toward the fold. Radius 10 and d 40 give a shift of about -8.6.
                shift = -(d - Math.PI * radius);
                vertices[i + 2] = (float) (2 * radius);
            }
            vertices[i] = (float) (bx + dir.x * shift);
            vertices[i + 1] = (float) (by + dir.y * shift);
        }
        vertexBuffer.position(0);
        vertexBuffer.put(vertices).position(0);
    }

    public void draw(GL10 gl) {
        // alpha 100 gives full opacity. alpha 50 gives 0.5, which also turns blending on below.
        float a = alpha / 100f;
        // Uploads only when marked dirty or never uploaded, and only from a live bitmap. One
        // texture id is generated once and reused for every later upload.
        if (bitmap != null && !bitmap.isRecycled() && (textureDirty || textureIds == null)) {
            if (textureIds == null) {
                textureIds = new int[1];
                gl.glGenTextures(1, textureIds, 0);
            }
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            textureDirty = false;
        }
        // Blending is always disabled again after drawing, whichever branch enabled it.
        if (blending || a < 1f) {
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        // Only nullness is checked here, so a page that once uploaded a texture keeps drawing it
        // even after its bitmap is recycled. Without a texture the page is a flat fill of color
        // with the same alpha.
        boolean textured = textureIds != null && bitmap != null;
        if (textured) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
            gl.glColor4f(1f, 1f, 1f, a);
        } else {
            gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, a);
        }
        // 6 indices per cell, matching the count written in the constructor.
        gl.glDrawElements(GL10.GL_TRIANGLES, splits * splits * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        if (textured) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * Spreads textureRect over the grid the same way updateVertices spreads rect. A textureRect
     * from 0 to 0.5 across with splits 2 gives u values 0, 0.25 and 0.5.
     */
    private void updateTextureCoords() {
        texBuffer.position(0);
        for (int y = 0; y <= splits; y++) {
            for (int x = 0; x <= splits; x++) {
                texBuffer.put(textureRect.left + (textureRect.right - textureRect.left) * x / splits);
                texBuffer.put(textureRect.top + (textureRect.bottom - textureRect.top) * y / splits);
            }
        }
        texBuffer.position(0);
    }
}
