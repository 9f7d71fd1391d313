/*
 * Robolectric tests of the library's click listeners, grid adapter and screens, run against the
 * M_AppContext database. setUp builds an activity whose content is a button, plus a grid whose
 * adapter and M_OnLibItemClickListener share m_libs and m_selected. Tests fill these lists through
 * m_saveLib and click. They then read the started intents, toasts and stored rows. m_click moves
 * the clock forward before each click so the double-tap guard lets it through.
 */
package com.bravizo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravizo.lib.activity.M_BaseActivity;
import com.bravizo.lib.activity.M_BookListDetailActivity;
import com.bravizo.lib.activity.M_MyLibGroupInfoActivity;
import com.bravizo.lib.activity.M_TxtReaderActivity;
import com.bravizo.lib.adapter.M_MyLibraryDocGridViewAdapter;
import com.bravizo.lib.application.M_AppContext;
import com.bravizo.lib.listener.M_BooklistOperationListener;
import com.bravizo.lib.listener.M_DocOperationListener;
import com.bravizo.lib.listener.M_OnBooklistClickListener;
import com.bravizo.lib.listener.M_OnBooklistItemClickListener;
import com.bravizo.lib.listener.M_OnDocClickItemListener;
import com.bravizo.lib.listener.M_OnDocClickListener;
import com.bravizo.lib.listener.M_OnDocLocalAddToLibClickListener;
import com.bravizo.lib.listener.M_OnLibItemClickListener;
import com.bravizo.lib.model.M_News;
import com.bravizo.lib.model.db.M_Booklist;
import com.bravizo.lib.model.db.M_Doc;
import com.bravizo.lib.model.db.M_DocLib;
import com.bravizo.lib.model.db.M_DocLocal;
import com.bravizo.lib.model.db.M_Lib;
import com.bravizo.lib.model.db.M_ReadingLog;
import com.bravizo.reader.core.M_MuPDFActivity;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class M_ListenersTest {
    M_BaseActivity m_activity;
    Button m_button;
    GridView m_grid;
    /**
     * These list objects are handed to the adapter and the listener, so rows added by m_saveLib
     * show in the grid without a refresh call.
     */
    List<M_Lib> m_libs = new ArrayList<>();
    List<M_Lib> m_selected = new ArrayList<>();
    M_MyLibraryDocGridViewAdapter m_adapter;
    TextView m_group_action;
    M_OnLibItemClickListener m_lib_listener;
    /**
     * Collects the intents that listeners hand to their callback instead of starting them.
     */
    List<Intent> m_callback_intents = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives the emulated environment an external storage directory for the save paths the
        // tests build and the text file they write.
        ShadowEnvironment.addExternalDir("sdcard");
        // setup() takes the activity through create, start and resume, so it has a window that
        // listeners can start screens from and take a shot of.
        m_activity = Robolectric.buildActivity(M_BaseActivity.class).setup().get();
        m_button = new Button(m_activity);
        m_activity.setContentView(m_button);
        m_grid = new GridView(m_activity);
        m_adapter = new M_MyLibraryDocGridViewAdapter(m_activity, m_libs, m_selected);
        m_grid.setAdapter(m_adapter);
        m_group_action = new TextView(m_activity);
        m_lib_listener = new M_OnLibItemClickListener(m_activity, m_adapter, m_libs, m_selected, m_group_action);
        m_grid.setOnItemClickListener(m_lib_listener);
    }

    /**
     * The row is saved before it is appended, so each listed row already has its store id and list
     * positions follow call order. For example, name "group" gets the file path /sdcard/group.pdf,
     * online_id "online_group" and public_id "public_group". The group test expects these values
     * as extras and as the members' parent_id.
     */
    private M_Lib m_saveLib(String m_name, int m_type, double m_sort, String m_parent_id) throws Exception {
        M_Lib m_lib = new M_Lib();
        m_lib.setM_name(m_name);
        m_lib.setM_file_path("/sdcard/" + m_name + ".pdf");
        m_lib.setM_type(m_type);
        m_lib.setM_sort(m_sort);
        m_lib.setM_parent_id(m_parent_id);
        m_lib.setM_online_id("online_" + m_name);
        m_lib.setM_public_id("public_" + m_name);
        M_AppContext.getDbUtils().save(m_lib);
        m_libs.add(m_lib);
        return m_lib;
    }

    /**
     * p_id is always "7", the value the routing tests look for in the started intent's extras.
     */
    private static M_Doc m_doc(String m_p_code) {
        M_Doc m_doc = new M_Doc();
        m_doc.setP_code(m_p_code);
        m_doc.setP_id("7");
        return m_doc;
    }

    private Intent m_click(View.OnClickListener m_listener) {
        // Moving the clock one second, past the 500 ms window of M_AppContext.isClicking, keeps
        // this click from counting as a double tap of an earlier one. The method returns the next
        // started intent, or null when nothing was started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        m_button.setOnClickListener(m_listener);
        m_button.performClick();
        return shadowOf(m_activity).getNextStartedActivity();
    }

    @Test
    public void m_openLibDocumentStartsReaderAndMovesItToTop() throws Exception {
        // AsyncTask work now waits on this executor until runAll, so the intent can be checked
        // before the background reorder and sort write run.
        PausedExecutorService m_executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(m_executor);
        m_saveLib("first", 0, 12.0, "0");
        M_Lib m_opened = m_saveLib("second", 0, 3.0, "0");

        // Position 1 is "second", with sort 3.0; opening it starts the reader with its file path
        // as data.
        m_grid.performItemClick(null, 1, 1);
        Intent m_started = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(M_MuPDFActivity.class.getName(), m_started.getComponent().getClassName());
        assertEquals("/sdcard/second.pdf", m_started.getDataString());

        m_executor.runAll();
        assertSame(m_opened, m_libs.get(0));
        M_Lib m_stored = M_AppContext.getDbUtils().findFirst(Selector.from(M_Lib.class).where("name", "=", "second"));
        // The stored sort is the largest one, 12.0, plus one. The item has also moved to the front
        // of the shared list.
        assertEquals(13.0, m_stored.getM_sort(), 0);
    }

    @Test
    public void m_openLibGroupShowsItsItemsOverTheWindowShot() throws Exception {
        // "group" (type 1) has online_id "online_group"; "inside" names it as parent, and
        // "outside" sits at top level under "0".
        m_saveLib("group", 1, 2.0, "0");
        m_saveLib("inside", 0, 1.0, "online_group");
        m_saveLib("outside", 0, 1.0, "0");

        m_grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult m_started = shadowOf(m_activity).getNextStartedActivityForResult();
        // Groups open for a result with request code 720, passing the group's online_id as
        // parent_id.
        assertEquals(720, m_started.requestCode);
        assertEquals("online_group", m_started.intent.getStringExtra("parent_id"));
        assertEquals("public_group", m_started.intent.getStringExtra("public_id"));

        // The group screen's query by parent_id finds only "inside".
        M_MyLibGroupInfoActivity m_group = Robolectric.buildActivity(M_MyLibGroupInfoActivity.class, m_started.intent).setup().get();
        GridView m_group_grid = m_group.findViewById(R.id.m_group_grid);
        assertEquals(1, m_group_grid.getAdapter().getCount());
        assertEquals("inside", ((M_Lib) m_group_grid.getAdapter().getItem(0)).getM_name());
        ImageView m_bg = m_group.findViewById(R.id.m_group_bg);
        // The listener stored a window shot in the static slot before starting the screen, and the
        // group screen shows that same bitmap.
        assertNotNull(M_MyLibGroupInfoActivity.m_bg_bitmap.get());
        assertSame(M_MyLibGroupInfoActivity.m_bg_bitmap.get(), ((BitmapDrawable) m_bg.getDrawable()).getBitmap());
    }

    @Test
    public void m_selectionTogglesItemsAndColoursTheGroupAction() throws Exception {
        M_Lib m_doc = m_saveLib("doc", 0, 2.0, "0");
        M_Lib m_group = m_saveLib("group", 1, 1.0, "0");
        // In selection mode, clicks toggle membership in m_selected instead of opening items; an
        // empty selection is not groupable.
        m_adapter.setM_selected_mode(true);
        assertFalse(m_lib_listener.m_groupable());

        m_grid.performItemClick(null, 0, 0);
        assertEquals(List.of(m_doc), m_selected);
        // With only the document selected, the group action turns white and the cell shows
        // checked; nothing is started.
        assertEquals(Color.WHITE, m_group_action.getCurrentTextColor());
        assertTrue(((CheckedTextView) m_adapter.getView(0, null, m_grid)).isChecked());
        assertNull(shadowOf(m_activity).getNextStartedActivity());

        m_grid.performItemClick(null, 1, 1);
        // Adding the group to the selection turns the action grey, 0xFF999999.
        assertEquals(0xFF999999, m_group_action.getCurrentTextColor());
        // Clicking the document again removes it, leaving only the group, and the document's cell
        // is drawn unchecked.
        m_grid.performItemClick(null, 0, 0);
        assertEquals(List.of(m_group), m_selected);
        assertFalse(((CheckedTextView) m_adapter.getView(0, null, m_grid)).isChecked());
    }

    @Test
    public void m_addLocalDocumentOnceThenReportsItExists() throws Exception {
        M_DocLocal m_local = new M_DocLocal();
        m_local.setFile_Path("/sdcard/book.pdf");
        m_button.setOnClickListener(new M_OnDocLocalAddToLibClickListener(m_local, m_activity, m_button));

        // On the first add, the success toast shows and the button hides.
        m_button.performClick();
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, m_button.getVisibility());
        M_Lib m_lib = M_AppContext.getDbUtils().findFirst(Selector.from(M_Lib.class).where("file_path", "=", "/sdcard/book.pdf")
                .and("username", "=", M_AppContext.getM_user().getUsername()));
        // 1.0 is the empty table's largest sort, 0, plus one.
        assertEquals(1.0, m_lib.getM_sort(), 0);
        assertNotNull(M_AppContext.getDbUtils().findFirst(Selector.from(M_DocLib.class).where("file_path", "=", "/sdcard/book.pdf")));

        // performClick still runs the listener on a GONE button. The same path for the same
        // username is found, the already-exists toast shows, and no second M_Lib row is written.
        m_button.performClick();
        assertEquals("文档已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, M_AppContext.getDbUtils().findAll(Selector.from(M_Lib.class)).size());
    }

    @Test
    public void m_openDocumentRoutesByPCode() throws Exception {
        // The code "abcdef" is taken as a cached document. The reader gets <save
        // path>/doc88/cache/abcdef/doc.ybs, with p_id, book_id and password as extras.
        Intent m_started = m_click(new M_OnDocClickListener(m_doc("abcdef"), m_activity, "b1", "pw"));
        assertEquals(M_MuPDFActivity.class.getName(), m_started.getComponent().getClassName());
        assertEquals(M_AppContext.getSavePath() + "/doc88/cache/abcdef/doc.ybs", m_started.getDataString());
        assertEquals("7", m_started.getStringExtra("p_id"));
        assertEquals("b1", m_started.getStringExtra("book_id"));
        assertEquals("pw", m_started.getStringExtra("password"));

        // An upper-case .TXT extension still routes to the text reader, which shows the file's
        // UTF-8 content unchanged.
        File m_file = new File(M_AppContext.getSavePath(), "notes.TXT");
        Files.writeString(m_file.toPath(), "第一章");
        M_ReadingLog m_log = new M_ReadingLog();
        m_log.setP_code(m_file.getPath());
        // M_ReadingLog goes through the same constructor as its base class M_Doc.
        m_started = m_click(new M_OnDocClickListener(m_log, m_activity));
        M_TxtReaderActivity m_reader = Robolectric.buildActivity(M_TxtReaderActivity.class, m_started).setup().get();
        assertEquals("第一章", ((TextView) m_reader.findViewById(R.id.m_txt_content)).getText().toString());

        M_News.M_NewsDoc m_news_doc = new M_News.M_NewsDoc();
        // A path with another extension goes to the PDF reader unchanged.
        m_news_doc.m_p_code = "/a.b";
        m_started = m_click(new M_OnDocClickListener(m_news_doc, m_activity));
        assertEquals(M_MuPDFActivity.class.getName(), m_started.getComponent().getClassName());
        assertEquals("/a.b", m_started.getDataString());
    }

    @Test
    public void m_doubleTapOpensOnce() {
        m_click(new M_OnDocClickListener(m_doc("/sdcard/a.pdf"), m_activity));
        // The clock is not advanced, so this click falls inside the 500 ms window and starts
        // nothing.
        m_button.performClick();
        assertNull(shadowOf(m_activity).getNextStartedActivity());
    }

    @Test
    public void m_withoutAllFilesPermissionRequestsOrToasts() {
        Application m_app = m_activity.getApplication();
        // Denying the MANAGE_EXTERNAL_STORAGE app op makes isExternalStorageManager false; the
        // permission check reads it from Android 11 on.
        shadowOf(m_app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), m_app.getPackageName(), AppOpsManager.MODE_IGNORED);

        // From an activity, the click opens this package's all-files access settings instead of
        // the reader.
        Intent m_request = m_click(new M_OnDocClickListener(m_doc("/sdcard/a.pdf"), m_activity));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, m_request.getAction());
        assertEquals("package:" + m_app.getPackageName(), m_request.getDataString());

        // From the application context no screen starts; the permission request string is shown as
        // a toast instead.
        assertNull(m_click(new M_OnDocClickListener(m_doc("/sdcard/a.pdf"), m_app)));
        assertEquals(m_app.getString(R.string.request_manage_all_files_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m_openDocumentFromListCachedThroughCallback() {
        // The cached document's intent goes to the callback instead of being started.
        m_grid.setOnItemClickListener(new M_OnDocClickItemListener(List.of(m_doc("abcdef"), m_doc("/sdcard/b.txt")), m_activity, m_callback_intents::add));
        m_grid.performItemClick(null, 0, 0);
        assertEquals(M_MuPDFActivity.class.getName(), m_callback_intents.get(0).getComponent().getClassName());
        assertEquals(M_AppContext.getSavePath() + "/doc88/cache/abcdef/doc.ybs", m_callback_intents.get(0).getDataString());
        assertEquals("7", m_callback_intents.get(0).getStringExtra("p_id"));

        // After the double-tap window has passed, the local .txt entry starts the text reader
        // directly, and the callback gets nothing more.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        m_grid.performItemClick(null, 1, 1);
        assertEquals(M_TxtReaderActivity.class.getName(), shadowOf(m_activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, m_callback_intents.size());
    }

    @Test
    public void m_openBooklistShowsIt() throws Exception {
        M_Booklist m_booklist = new M_Booklist();
        m_booklist.setM_book_id("42");
        m_booklist.setM_name("夜读");
        M_AppContext.getDbUtils().save(m_booklist);

        // With true as the fourth argument, the intent carries is_mine true beside book_id "42".
        Intent m_started = m_click(new M_OnBooklistClickListener(m_booklist, m_activity, null, true));
        assertEquals("42", m_started.getStringExtra("book_id"));
        assertTrue(m_started.getBooleanExtra("is_mine", false));
        // The detail screen finds the saved booklist by book_id and shows its name.
        M_BookListDetailActivity m_detail = Robolectric.buildActivity(M_BookListDetailActivity.class, m_started).setup().get();
        assertEquals("夜读", ((TextView) m_detail.findViewById(R.id.m_booklist_name)).getText().toString());
    }

    @Test
    public void m_openBooklistFromListThroughCallbackIgnoringPositionsPastIt() {
        M_Booklist m_booklist = new M_Booklist();
        m_booklist.setM_book_id("42");
        m_grid.setOnItemClickListener(new M_OnBooklistItemClickListener(List.of(m_booklist), m_activity, m_callback_intents::add));
        // Position 1 is past the end of the one-item list, so the click is ignored without an
        // error or a callback.
        m_grid.performItemClick(null, 1, 1);
        assertTrue(m_callback_intents.isEmpty());

        m_grid.performItemClick(null, 0, 0);
        assertEquals(M_BookListDetailActivity.class.getName(), m_callback_intents.get(0).getComponent().getClassName());
        assertEquals("42", m_callback_intents.get(0).getStringExtra("book_id"));
    }

    @Test
    public void m_longPressGoesToTheInterfaceOrFallsThrough() {
        M_Booklist m_booklist = new M_Booklist();
        M_Doc m_doc = new M_Doc();
        List<Object> m_shown = new ArrayList<>();
        // A listener with an interface hands it the item and consumes the long press by returning
        // true.
        m_button.setOnLongClickListener(new M_BooklistOperationListener(m_shown::add, m_booklist));
        assertTrue(m_button.performLongClick());
        m_button.setOnLongClickListener(new M_DocOperationListener(m_activity, m_shown::add, m_doc));
        assertTrue(m_button.performLongClick());
        assertEquals(List.of(m_booklist, m_doc), m_shown);

        // With a null interface the long press returns false, so it is not consumed.
        m_button.setOnLongClickListener(new M_BooklistOperationListener(null, m_booklist));
        assertFalse(m_button.performLongClick());
        m_button.setOnLongClickListener(new M_DocOperationListener(m_activity, null, m_doc));
        assertFalse(m_button.performLongClick());
    }
}
