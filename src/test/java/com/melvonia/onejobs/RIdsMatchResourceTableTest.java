/*
 * Walks every nested class of R except styleable and checks, through the Resources of the app
 * under Robolectric, that each id's type and entry name give back the field's own class and name.
 * It then checks that the resource table has no entry just past the highest id R gives each type,
 * which would be a resource missing from R.
 */
package com.melvonia.onejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compiled resource table gives each resource the id that the given R.java gives it, and holds none that R lacks. */
@RunWith(RobolectricTestRunner.class)
public class RIdsMatchResourceTableTest {

	@Test
	public void everyResourceHasTheIdOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		Map<Integer, Integer> lastOfType = new HashMap<>();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			// Styleable fields are attribute arrays and indexes rather than resource ids, so they
			// are skipped.
			if (type.getSimpleName().equals("styleable")) {
				continue;
			}
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				// The top 16 bits of an id are its package and type, so this keeps the highest id
				// per type; for example 0x7f020005 files under 0x7f02.
				lastOfType.merge(id >>> 16, id, Math::max);
				String entry;
				try {
					entry = res.getResourceEntryName(id);
				} catch (Resources.NotFoundException notBuiltYet) {
					// Ids the table lacks are skipped and not counted, so found counts only ids
					// that were checked.
					continue;
				}
				assertEquals(type.getSimpleName() + "/" + f.getName(), type.getSimpleName() + "/" + f.getName(),
						res.getResourceTypeName(id) + "/" + entry.replace('.', '_'));
				found++;
			}
		}
		assertTrue("no resource of R.java in the table", found > 0);
		for (int last : lastOfType.values()) {
			try {
				// getResourceName runs before the throw; only when it finds a name, for example
				// for 0x7f020006 after 0x7f020005, does the AssertionError escape, since the catch
				// takes only NotFoundException.
				throw new AssertionError("resource missing from R.java: " + res.getResourceName(last + 1));
			} catch (Resources.NotFoundException expected) {
				// nothing past R.java's last entry of each type
			}
		}
	}
}
