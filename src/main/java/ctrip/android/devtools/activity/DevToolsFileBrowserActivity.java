/*
 * Lists one directory at a time in a plain ListView, rooted at the parent of the app's files
 * directory. show() is the only place the directory changes. It clamps the target to the root,
 * records it in currentDir, and rebuilds entries and the displayed names in the same order, so a
 * tapped position indexes both. Taps and the back key both reach show() with a child or a parent
 * directory.
 */
package ctrip.android.devtools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Developer file browser over the app's private data directory: directories open on tap, ".."
 * goes up (never above the data directory); the title shows the current path and file sizes are
 * listed beside the names.
 */
public class DevToolsFileBrowserActivity extends Activity {

    private File rootDir;
    private File currentDir;
    private ListView listView;
    /**
     * Runs parallel to the adapter's names, position for position; a null slot stands for the ".."
     * row.
     */
    private final List<File> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootDir = getFilesDir().getParentFile();
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file == null) {
                    // null marks the ".." row. Tapping a plain file does nothing.
                    show(currentDir.getParentFile());
                } else if (file.isDirectory()) {
                    show(file);
                }
            }
        });
        show(rootDir);
    }

    private void show(File dir) {
        // A null target (the parent of the filesystem root), or any path not starting with the
        // root's path, falls back to the root.
        if (dir == null || !dir.getAbsolutePath().startsWith(rootDir.getAbsolutePath())) {
            dir = rootDir;
        }
        currentDir = dir;
        setTitle(dir.getAbsolutePath());
        entries.clear();
        List<String> names = new ArrayList<>();
        if (!dir.equals(rootDir)) {
            entries.add(null);
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorted by File's natural order (by path name), so the listing is stable across
            // visits.
            Arrays.sort(files);
            for (File file : files) {
                entries.add(file);
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName() + "  (" + file.length() + " B)");
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        // Back goes up one level at a time until the root, then closes the screen the usual way.
        if (currentDir != null && !currentDir.equals(rootDir)) {
            show(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
