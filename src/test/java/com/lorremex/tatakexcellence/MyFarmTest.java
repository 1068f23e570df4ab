/*
 * Checks the farm screen of a newly registered account: saving a farm, updating it and managing
 * its photos through the local ApiServer. fill() types every field, saves, then settles so the
 * request is answered before the test goes on. Photos can be added only after a first save, and a
 * later save updates the same farm, so photos added in between are kept.
 */
package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyFarmTest extends Screens {

    /**
     * Each call types all five fields, so a later fill overwrites every value saved before.
     */
    private static void fill(MyFarm farm, String name) {
        ((EditText) farm.findViewById(R.id.farm_name)).setText(name);
        ((EditText) farm.findViewById(R.id.farm_bloodlines)).setText("Kelso, Hatch");
        ((EditText) farm.findViewById(R.id.farm_size)).setText("2 hectares");
        ((EditText) farm.findViewById(R.id.farm_manager)).setText("Pedro");
        ((EditText) farm.findViewById(R.id.farm_number)).setText("09171112222");
        farm.findViewById(R.id.save).performClick();
        settle();
    }

    @Test
    public void newAccountSavesItsFarmThenUpdatesTheSameFarm() throws Exception {
        MyFarm farm = AccountsTest.openSignedUp(R.id.my_farm);
        settle();
        // A new account has no farm, so every field is blank and no photos are shown.
        assertEquals("", text(farm, R.id.farm_name));
        assertEquals(0, ((LinearLayout) farm.findViewById(R.id.photos)).getChildCount());

        // Before the first save, add photo shows a message and no picture picker is started.
        farm.findViewById(R.id.add_photo).performClick();
        assertEquals("Please save your farm first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(farm).getNextStartedActivity());

        fill(farm, "Green Acres");
        pickPicture(farm, R.id.add_photo, new byte[] {1, 2, 3});
        // Second save with a new name; reopening below checks that it updated the farm rather than
        // creating another one.
        fill(farm, "Green Acres Gamefarm");

        // The reopened screen finds the farm through the profile id already stored.
        MyFarm reopened = Robolectric.buildActivity(MyFarm.class).setup().get();
        settle();
        assertEquals("Green Acres Gamefarm", text(reopened, R.id.farm_name));
        assertEquals("Kelso, Hatch", text(reopened, R.id.farm_bloodlines));
        assertEquals("2 hectares", text(reopened, R.id.farm_size));
        assertEquals("Pedro", text(reopened, R.id.farm_manager));
        assertEquals("09171112222", text(reopened, R.id.farm_number));
        // the photo added before the second save stays: that save updated the same farm
        assertEquals(1, ((LinearLayout) reopened.findViewById(R.id.photos)).getChildCount());
    }

    @Test
    public void deletingOneOfTwoPhotosKeepsTheOther() throws Exception {
        MyFarm farm = AccountsTest.openSignedUp(R.id.my_farm);
        settle();
        fill(farm, "Hilltop");
        pickPicture(farm, R.id.add_photo, new byte[] {10});
        pickPicture(farm, R.id.add_photo, new byte[] {20});
        LinearLayout photos = farm.findViewById(R.id.photos);
        assertEquals(2, photos.getChildCount());

        // Deletes the first photo, the one with byte 10.
        photos.getChildAt(0).findViewById(R.id.delete).performClick();
        settle();
        assertEquals(1, photos.getChildCount());
        JsonNode pictures = api("type=get_farm&profileid=" + AccountsTest.profileId()).path("pictures");
        assertEquals(1, pictures.size());
        // The remaining picture's filename is a URL; its content must be the second photo's single
        // byte, 20.
        assertArrayEquals(new byte[] {20}, download(pictures.get(0).path("filename").getTextValue()));
    }
}
