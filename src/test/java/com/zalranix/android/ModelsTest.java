/*
 * Checks the app's models on their own, without any screen: round trips through Parcel and Java
 * serialization, tooltip formatting, and lookups in MiscueSessionUtils when nothing is stored.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.models.MiscueType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private static <T> T throughParcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before the creator reads.
        // The parcel is recycled once the copy is made.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelsKeepTheAvatarAndTakeAMissingNoteFlagAsFalse() {
        GroupClass group = new Gson().fromJson("{\"id\":3,\"name\":\"Year 3\",\"avatarUrl\":\"http://127.0.0.1/a.png\"}", GroupClass.class);
        // The avatar URL must survive the round trip unchanged.
        assertEquals("http://127.0.0.1/a.png", throughParcel(group, GroupClass.CREATOR).getAvatarUrl());

        MiscueType type = new Gson().fromJson("{\"code\":\"O\",\"tooltip\":\"[word] was left out\"}", MiscueType.class);
        // The type JSON has no note flag, and after the round trip the flag reads false.
        assertFalse(throughParcel(type, MiscueType.CREATOR).getIsNoteRequired());
    }

    @Test
    public void aSerializedSessionStillFormatsItsDate() throws Exception {
        MiscueSession session = new MiscueSession();
        session.setDateTime(new Date(0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(session);
        MiscueSession copy = (MiscueSession) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // The copy's formatted date must equal the original's, so formatting still works on a
        // deserialized session.
        assertEquals(session.getDateTimeString(), copy.getDateTimeString());
    }

    @Test
    public void aTooltipWithoutTheWordStillFillsTheNeighbours() {
        MiscueType type = new Gson().fromJson("{\"tooltip\":\"added between [prevword] and [nextword]\"}", MiscueType.class);
        // The empty first argument stands for the word. The tooltip has no [word] placeholder, yet
        // the neighbours still replace [prevword] and [nextword].
        type.setFormattedTooltip("", "The", "hen");
        assertEquals("added between [The] and [hen]", type.getFormattedTooltip());
    }

    @Test
    public void lookupsWithNothingStoredFindNothing() {
        // After clearAllData, each lookup returns null rather than throwing.
        MiscueSessionUtils.clearAllData();
        assertNull(MiscueSessionUtils.getGroupClassById(1));
        assertNull(MiscueSessionUtils.getGroupClassByName("Year 1 Robins"));
        assertNull(MiscueSessionUtils.getBookById(1));
        assertNull(MiscueSessionUtils.getBookByUUID(UUID.randomUUID()));
    }
}
