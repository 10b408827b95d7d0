/*
 * dump walks the view tree depth first and writes one line per visible view, indented two spaces
 * per level. Each line gives the class, id name, bounds and a few widget-specific facts. png draws
 * an already laid-out view into a bitmap and saves it as a file.
 */
package com.example.lin.myapp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Text dump of the visible view tree, and a PNG of a view (needs @GraphicsMode(NATIVE)). */
public final class ScreenDump {
    private ScreenDump() { }

    public static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // An invisible or gone view is skipped together with its whole subtree, because its
        // children are never visited.
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) sb.append(" #").append(id);
        // Bounds are written as left,top relative to the parent followed by the size, in a form
        // such as [0,56 720x1128].
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof Toolbar && ((Toolbar) v).getTitle() != null) {
            sb.append(" title=\"").append(((Toolbar) v).getTitle()).append('"');
        }
        // Empty text is left out so blank fields add no text attribute.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof CompoundButton) {
            sb.append(((CompoundButton) v).isChecked() ? " (checked)" : " (unchecked)");
        }
        if (v instanceof ImageView) {
            sb.append(((ImageView) v).getDrawable() == null ? " (no image)" : " (image)");
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            sb.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    private static String idName(View v) {
        // Views with NO_ID get no name. Ids that have no entry name make getResourceEntryName
        // throw NotFoundException, and those views are also printed without one.
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static File png(View view, File out) throws IOException {
        // A width or height of zero makes createBitmap throw, so the view must have been laid out
        // before this is called.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // This creates the target directory when it is missing. The result of mkdirs is not
        // checked, so a failure shows up as an exception from the stream.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
