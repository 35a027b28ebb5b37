/*
 * Drives the profile editor end to end under Robolectric. Each test signs a user in through
 * AccountTest, opens the editor from the Me tab and changes text fields, pick-lists, the birth
 * date, the place and photos by acting on the real views. It then saves and checks the outcome on
 * the Me tab, in BaseActivity.userBean, or by querying the server through the app's own JsonUtils
 * requests. The helpers use AccountTest's click, which idles the main looper, and AppTest's
 * waitUntil and nextStarted. Each helper assumes the step before it has started the screen it
 * builds next.
 */
package com.welmetra.newpackage;

import static com.welmetra.newpackage.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.ChoosePlaceActivity;
import com.welmetra.newpackage.activity.ImprovePersonalDataActivity;
import com.welmetra.newpackage.activity.TakePhotoEditActivity;
import com.welmetra.newpackage.bean.AreaBean;
import com.welmetra.newpackage.bean.SelectConfigBean.ValueBean;
import com.welmetra.newpackage.bean.UpdateUserInfoParameterBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.fragment.MyAccountFragment;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TimeRender;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

/**
 * Editing the own profile (issue 5, job 3): ImprovePersonalDataActivity opened from the Me tab,
 * photos through the album, the photo editor and the OSS SDK to the stand-in server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountProfileTest extends AppTest {

    /** Opens the editor from the Me tab and waits for the user and the upload client. */
    private static ImprovePersonalDataActivity openEditor(MyAccountFragment me) {
        // Tapping the name starts the editor, and nextStarted() hands back that intent so the
        // activity can be built from it.
        click(me.nameTv);
        ImprovePersonalDataActivity editor =
                Robolectric.buildActivity(ImprovePersonalDataActivity.class, nextStarted()).setup().get();
        // The editor loads the user and creates its upload client asynchronously, so fields and
        // photo actions are unusable until both are present.
        waitUntil(() -> editor.nickEdt.getText().length() > 0 && editor.oss != null);
        return editor;
    }

    /** Picks a new image from the album for the clicked view, edits it and waits for the upload. */
    private static void pickPhoto(ImprovePersonalDataActivity editor, View clicked, int color) throws Exception {
        // Granting storage access first keeps the album choice from stopping at a permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(clicked);
        click(editor.popupWindow.getContentView().findViewById(R.id.pop_view_base_photo_album_tv));
        // The album is opened for a result, so the pick intent must be captured here and answered
        // below with receiveResult.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40x40 bitmap filled with one colour, written as a PNG to the cache directory, stands
        // as the chosen picture; the file's URI goes back as the result data.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("pick", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A picked image goes through TakePhotoEditActivity before upload; pressing its "next"
        // view sends the edited picture back to the editor.
        Intent edit = nextStarted();
        assertEquals(TakePhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        click(Robolectric.buildActivity(TakePhotoEditActivity.class, edit).setup().get()
                .findViewById(R.id.activity_take_photo_edit_next_tv));
        // The latest dialog is the one shown while the picture is processed and uploaded; its
        // closing is taken as the upload's end. This is why the helper must be called only after
        // no newer dialog has opened.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View cell(LinearLayout row, int index) {
        // Each entry of a photo row is a container whose first child is the clickable image, so
        // the click goes to that inner view.
        return ((ViewGroup) row.getChildAt(index)).getChildAt(0);
    }

    /** Chooses the entry at position (1 = first) in the pick-list that the view opens. */
    private static Object choose(BaseActivity screen, View opener, int position) {
        click(opener);
        ListView list = screen.popupWindow.getContentView().findViewById(R.id.pop_view_choose_listView);
        // The wait counts only data rows, without headers and footers, so the list must have
        // loaded at least position entries before the click.
        waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= position);
        // position goes unchanged to performItemClick and getItem, so it indexes the adapter
        // including any header rows. With one header row, 1 is the first data entry.
        list.performItemClick(null, position, 0);
        return list.getAdapter().getItem(position);
    }

    private static void setDate(int year, int month, int day) {
        // The date picker is taken to be the most recently shown dialog, so this must directly
        // follow the click that opens it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based: setDate(1985, 6, 20) is 20 July 1985, which the
        // editor stores as "1985-07-20".
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheMeTabAndToOthers() throws Exception {
        // A second account is registered so the edited profile can be read back as another user
        // sees it.
        StandInServer.Account other = StandInServer.registerUser("13800138002", "secret2", "2", "Ann", "1992-02-02", null);
        StandInServer.Account account = AccountTest.newUser();
        MyAccountFragment me = AccountTest.openMeTab();
        ImprovePersonalDataActivity editor = openEditor(me);

        editor.nickEdt.setText("Tommy");
        editor.personalitySignatureEdt.setText("Hello there");
        editor.occupationEdt.setText("Pilot");
        editor.selfIntroductionEdt.setText("I like long walks by the sea.");
        editor.datingGoalsEdt.setText("Someone to share the weekends with.");
        ValueBean height = (ValueBean) choose(editor, editor.findViewById(R.id.activity_improve_personal_data_height_ll), 3);
        assertEquals(height.text, editor.heightTv.getText().toString());
        ValueBean drink = (ValueBean) choose(editor, editor.findViewById(R.id.activity_improve_personal_data_drink_ll), 2);

        click(editor.findViewById(R.id.activity_improve_personal_data_age_ll));
        setDate(1985, 6, 20);
        // The age field shows the age computed from the picked date, not the date itself.
        assertEquals(String.valueOf(TimeRender.getAge("1985-07-20")), editor.ageTv.getText().toString());

        click(editor.findViewById(R.id.activity_improve_personal_data_place_ll));
        // Choosing a place opens a separate screen. Its region list (second entry) must be chosen
        // before the city list (first entry), which fills from the region.
        ChoosePlaceActivity place = Robolectric.buildActivity(ChoosePlaceActivity.class, nextStarted()).setup().get();
        choose(place, place.findViewById(R.id.activity_choose_place_region_rl), 2);
        AreaBean city = (AreaBean) choose(place, place.findViewById(R.id.activity_choose_place_city_rl), 1);
        // The place text begins with the city name followed by a full-width comma, so only that
        // prefix is checked.
        assertTrue(editor.placeTv.getText().toString().startsWith(city.name + "，"));

        pickPhoto(editor, editor.headImg, Color.RED);
        // Filling the last slot of a photo row appends a new empty slot. That is why the child
        // count grows to 2 after the first public photo and to 3 after the second; the private row
        // grows from 1 to 2 the same way.
        pickPhoto(editor, cell(editor.publicPhotosLl, 0), Color.GREEN);
        waitUntil(() -> editor.publicPhotosLl.getChildCount() == 2);
        pickPhoto(editor, cell(editor.publicPhotosLl, 1), Color.BLUE);
        waitUntil(() -> editor.publicPhotosLl.getChildCount() == 3);
        pickPhoto(editor, cell(editor.privatePhotosLl, 0), Color.YELLOW);
        waitUntil(() -> editor.privatePhotosLl.getChildCount() == 2);
        screenshot(editor, "account-edit-profile");

        click(editor.findViewById(R.id.activity_improve_personal_data_save_ll));
        waitUntil(editor::isFinishing);
        // Pausing and resuming the main screen is what makes the Me tab show the saved profile.
        AccountTest.main.pause().resume();
        waitUntil(() -> "Tommy".equals(me.nameTv.getText().toString()) && me.headImg.getDrawable() != null);
        assertEquals(city.name, me.memberAgeAndPlaceTv.getText().toString());
        screenshot(AccountTest.main.get(), "account-me-tab-edited");

        // Reads the profile with the other account's token, so the assertions check what other
        // members get, not the local copy.
        Object[] seen = AccountTest.reply(h -> JsonUtils.viewUser(app(), other.token, account.id, 24, null, h));
        UserBean.User user = ((List<UserBean.User>) seen[0]).get(0);
        assertEquals("Tommy", user.nickname);
        assertEquals("1985-07-20", user.birthday);
        assertEquals("Pilot", user.career);
        assertEquals("Hello there", user.signature);
        assertEquals(height.value, user.height);
        assertEquals(drink.value, user.drink);
        assertEquals(city.id, user.region.city.id);
        assertEquals(2, user.public_photos.length);
        assertEquals(1, user.private_photos.length);
        // Every stored image URL must answer HTTP 200. This shows that the uploads really reached
        // the server and were not only written into the profile.
        for (String url : new String[]{user.avatar, user.public_photos[0], user.public_photos[1], user.private_photos[0]}) {
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }

    @Test
    public void photosAreChangedAndDeletedUpToThree() throws Exception {
        StandInServer.Account account = AccountTest.newUser();
        UpdateUserInfoParameterBean photos = new UpdateUserInfoParameterBean();
        // Three public photos are set straight through the app's update request, so the editor
        // opens with the row already full.
        photos.public_photos = "http://media.example/a.jpg,http://media.example/b.jpg,http://media.example/c.jpg";
        AccountTest.reply(h -> JsonUtils.updateUserInfo(app(), account.token, photos, 23, null, h));
        ImprovePersonalDataActivity editor = openEditor(AccountTest.openMeTab());
        // With three photos the row holds exactly three entries and no extra empty slot, which is
        // the upper limit this test covers.
        assertEquals(3, editor.publicPhotosLl.getChildCount());

        click(cell(editor.publicPhotosLl, 1));
        click(editor.dialog.findViewById(R.id.delete));
        // After a deletion the count stays 3 because the freed place becomes an empty slot: two
        // photos plus one slot.
        assertEquals(3, editor.publicPhotosLl.getChildCount());
        click(cell(editor.publicPhotosLl, 0));
        // "change" in the photo dialog runs the same album, editor and upload path as an empty
        // slot, but replaces the first photo in place.
        pickPhoto(editor, editor.dialog.findViewById(R.id.change), Color.MAGENTA);
        click(editor.findViewById(R.id.activity_improve_personal_data_save_ll));
        waitUntil(editor::isFinishing);

        String[] saved = BaseActivity.userBean.user.public_photos;
        // The deleted second photo is gone and the order is kept: the replaced first photo gets a
        // new URL under the images path, and the third one is unchanged.
        assertEquals(2, saved.length);
        assertTrue(saved[0].startsWith("http://media.example/images/"));
        assertEquals("http://media.example/c.jpg", saved[1]);

        // A cropped picture (1103) waits for write access, then becomes the avatar; deleting
        // the last photos clears them on the server too.
        ImprovePersonalDataActivity again = openEditor(AccountTest.openMeTab());
        // Write access is denied first, so the cropped picture delivered with request code 1103
        // cannot be handled until grantAsked grants the permission the editor asked for.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(again).callOnActivityResult(1103, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        grantAsked(again, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Both remaining public photos are removed by deleting the first entry twice, because the
        // second photo moves into the first place after each deletion.
        for (int i = 0; i < 2; i++) {
            click(cell(again.publicPhotosLl, 0));
            click(again.dialog.findViewById(R.id.delete));
        }
        click(again.findViewById(R.id.activity_improve_personal_data_save_ll));
        waitUntil(again::isFinishing);
        // Saving with no public photos left must clear them on the server too, which appears here
        // as an empty array, not a null, in the stored user.
        assertEquals(0, BaseActivity.userBean.user.public_photos.length);
        assertTrue(BaseActivity.userBean.user.avatar.startsWith("http://media.example/images/"));
    }

    @Test
    public void profileChecksStopTheSave() {
        StandInServer.Account account = AccountTest.newUser();
        ImprovePersonalDataActivity editor = openEditor(AccountTest.openMeTab());
        View save = editor.findViewById(R.id.activity_improve_personal_data_save_ll);
        // The checks run in order and the save stops at the first failure. Each case therefore
        // clears the field it broke before the next one is tried.
        editor.nickEdt.setText("");
        click(save);
        assertEquals(editor.nickNotNullStr, ShadowToast.getTextOfLatestToast());
        editor.nickEdt.setText("Tommy");
        // "Fourteen chars" is 14 characters long and still counts as too short for the
        // self-introduction; "Too short" (9 characters) fails the same check for dating goals.
        editor.selfIntroductionEdt.setText("Fourteen chars");
        click(save);
        assertEquals(editor.selfIntroductionStr + editor.soShortStr, ShadowToast.getTextOfLatestToast());
        editor.selfIntroductionEdt.setText("");
        editor.datingGoalsEdt.setText("Too short");
        click(save);
        assertEquals(editor.datingGoalsStr + editor.soShortStr, ShadowToast.getTextOfLatestToast());
        editor.datingGoalsEdt.setText("");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        click(editor.findViewById(R.id.activity_improve_personal_data_age_ll));
        // A birth date 17 years back on 1 January must trip the lower age limit, and one 92 years
        // back the upper one.
        setDate(year - 17, 0, 1);
        click(save);
        assertEquals(editor.ageMinLimitStr, ShadowToast.getTextOfLatestToast());
        click(editor.findViewById(R.id.activity_improve_personal_data_age_ll));
        setDate(year - 92, 0, 1);
        click(save);
        assertEquals(editor.ageMaxLimitStr, ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        Object[] mine = AccountTest.reply(h -> JsonUtils.myUserInfo(app(), account.token, 22, null, h));
        // None of the saves got through, so the server still holds the nickname "Tom" given by
        // newUser.
        assertEquals("Tom", ((List<UserBean.User>) mine[0]).get(0).nickname);
    }
}
