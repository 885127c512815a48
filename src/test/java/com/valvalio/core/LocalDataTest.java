/*
 * Checks the bundled area and car databases that DBUtils.createDb puts in place, reading them
 * through AreaDao and CarBrandDao with the Robolectric application context. Every test calls
 * createDb first, because the queries read the files it produces. The tests cover replacing
 * unreadable copies, the province, city and county chain by parent id, and whether brands, models
 * and displacements agree by id and by name.
 */
package com.valvalio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvalio.data.Area;
import com.valvalio.data.CarBrand;
import com.valvalio.data.CarDisplacement;
import com.valvalio.data.CarModel;
import com.valvalio.db.AreaDao;
import com.valvalio.db.CarBrandDBManager;
import com.valvalio.db.CarBrandDao;
import com.valvalio.db.DBManager;
import com.valvalio.db.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	/** createDb replaces whatever file is there (an old or broken copy) with the bundled databases. */
	@Test
	public void createDbReplacesOldCopies() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DBUtils.createDb(context);
		// DATABASE_FILE_NAME is used directly as a path, so the junk bytes overwrite the very
		// files createDb just produced.
		for (String path : new String[] { DBManager.DATABASE_FILE_NAME, CarBrandDBManager.DATABASE_FILE_NAME }) {
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write("not a database".getBytes());
			}
		}
		// The second call must replace the junk; the queries below would fail or return nothing if
		// it kept the existing files.
		DBUtils.createDb(context);
		assertFalse(AreaDao.getAreaByLevel(context, AreaDao.AREA_LEVEL_PROVINCE).isEmpty());
		assertFalse(CarBrandDao.getAllBrands(context).isEmpty());
	}

	/** Provinces, their cities and the cities' counties chain by parent id, each at its level. */
	@Test
	public void areasChainByParent() {
		Context context = RuntimeEnvironment.getApplication();
		DBUtils.createDb(context);
		List<Area> provinces = AreaDao.getAreaByLevel(context, AreaDao.AREA_LEVEL_PROVINCE);
		// findFirst().get() throws if no province has that name, so the test fails at this line.
		Area zhejiang = provinces.stream().filter(a -> a.getAreaName().equals("浙江省")).findFirst().get();
		List<Area> cities = AreaDao.getAreaByParentId(context, zhejiang.getAreaId());
		assertEquals(Arrays.asList("杭州市", "温州市"), names(cities));
		assertEquals(AreaDao.AREA_LEVEL_CITY, cities.get(0).getAreaLevel());
		// Index 1 is 温州市, going by the list asserted just above.
		List<Area> counties = AreaDao.getAreaByParentId(context, cities.get(1).getAreaId());
		assertEquals(Arrays.asList("鹿城区", "瑞安市"), names(counties));
		assertEquals(AreaDao.AREA_LEVEL_COUNTY, counties.get(0).getAreaLevel());
		assertEquals("西湖区", AreaDao.SelectAreaByLevel(context, "330106", AreaDao.AREA_LEVEL_COUNTY).get(0).getAreaName());
		// The same code at the city level returns nothing, so the level acts as a filter.
		assertTrue(AreaDao.SelectAreaByLevel(context, "330106", AreaDao.AREA_LEVEL_CITY).isEmpty());
	}

	/** Brands come grouped by initial; each model and displacement names its brand by id and by text. */
	@Test
	public void brandsModelsAndDisplacementsAgree() {
		Context context = RuntimeEnvironment.getApplication();
		DBUtils.createDb(context);
		List<CarBrand> brands = CarBrandDao.getAllBrands(context);
		// Each adjacent pair is compared, so the initials must be non-decreasing across the whole
		// list.
		for (int i = 1; i < brands.size(); i++) {
			assertTrue(brands.get(i - 1).getInitial().compareTo(brands.get(i).getInitial()) <= 0);
		}
		List<CarModel> models = CarBrandDao.getAllModels(context);
		for (CarModel model : models) {
			// Each model's brand text must equal that of the brand with the same id; a model whose
			// id matches no brand fails at get().
			assertEquals(model.getBrand(),
					brands.stream().filter(b -> b.getBrandId().equals(model.getBrandId())).findFirst().get().getBrand());
		}
		List<CarDisplacement> displacements = CarBrandDao.getAllCarDisplacements(context);
		assertFalse(displacements.isEmpty());
		for (CarDisplacement d : displacements) {
			CarModel model = models.stream().filter(m -> m.getModelId().equals(d.getModelId())).findFirst().get();
			assertEquals(model.getModel(), d.getModel());
			assertEquals(model.getBrandId(), d.getBrandId());
		}
		// The ids are given as "600" and then "100", and the names come back as 奥迪 and then 宝马;
		// the second argument is passed as null.
		assertEquals(Arrays.asList("奥迪", "宝马"), CarBrandDao.getBrand(context, null, Arrays.asList("600", "100")));
	}

	private static List<String> names(List<Area> areas) {
		// Reduces areas to their names so they can be compared with plain string lists.
		return areas.stream().map(Area::getAreaName).collect(Collectors.toList());
	}
}
