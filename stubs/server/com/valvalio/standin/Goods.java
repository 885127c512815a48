/*
 * Part of the backend stand-in (see StandInServer): the Goods transactions. Home ads (ybm9073),
 * system params (ybm9086), top goods (ybm9016), goods lists by name (ybm9071), type (ybm9017) and
 * car (ybm9069), VIN lookup (ybm9048), the shops selling a product (ybm9043), offer detail and
 * stock (ybm9019, ybm9060), add to cart (ybm9020), shop detail and search (ybm9054, ybm9058) and
 * favourite shops (ybm9011, ybm9012), all computed from the tables shops, spus, skus, ads, vins,
 * carTypes, carts and favorites.
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.PAGE_SIZE;
import static com.valvalio.standin.StandInServer.blank;
import static com.valvalio.standin.StandInServer.distance;

import com.calvaria.mapp.model.TSBody;
import com.calvaria.mapp.model.req.Ybm9011Request;
import com.calvaria.mapp.model.req.Ybm9012Request;
import com.calvaria.mapp.model.req.Ybm9016Request;
import com.calvaria.mapp.model.req.Ybm9017Request;
import com.calvaria.mapp.model.req.Ybm9019Request;
import com.calvaria.mapp.model.req.Ybm9020Request;
import com.calvaria.mapp.model.req.Ybm9043Request;
import com.calvaria.mapp.model.req.Ybm9048Request;
import com.calvaria.mapp.model.req.Ybm9054Request;
import com.calvaria.mapp.model.req.Ybm9058Request;
import com.calvaria.mapp.model.req.Ybm9060Request;
import com.calvaria.mapp.model.req.Ybm9069Request;
import com.calvaria.mapp.model.req.Ybm9071Request;
import com.calvaria.mapp.model.rsp.Ybm9011Response;
import com.calvaria.mapp.model.rsp.Ybm9012Response;
import com.calvaria.mapp.model.rsp.Ybm9016Response;
import com.calvaria.mapp.model.rsp.Ybm9017Response;
import com.calvaria.mapp.model.rsp.Ybm9019Response;
import com.calvaria.mapp.model.rsp.Ybm9020Response;
import com.calvaria.mapp.model.rsp.Ybm9043Response;
import com.calvaria.mapp.model.rsp.Ybm9048Response;
import com.calvaria.mapp.model.rsp.Ybm9054Response;
import com.calvaria.mapp.model.rsp.Ybm9058Response;
import com.calvaria.mapp.model.rsp.Ybm9060Response;
import com.calvaria.mapp.model.rsp.Ybm9069Response;
import com.calvaria.mapp.model.rsp.Ybm9071Response;
import com.calvaria.mapp.model.rsp.Ybm9073Response;
import com.calvaria.mapp.model.rsp.Ybm9086Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.type.TypeReference;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Goods {


	/** Display names of the property ids the catalog uses. */
	static final Map<String, String> PROP_NAMES = new HashMap<>();
	static {
		PROP_NAMES.put("30000001", "胎面宽");
		PROP_NAMES.put("30000002", "扁平比");
		PROP_NAMES.put("30000003", "轮毂直径");
		PROP_NAMES.put("30000007", "速度级别");
		PROP_NAMES.put("30000008", "粘度");
		PROP_NAMES.put("30000009", "级别");
		PROP_NAMES.put("30000010", "级别");
		PROP_NAMES.put("30000011", "粘度");
	}

	/** modtype of ybm9017 -> category id. */
	static final Map<String, String> MODTYPE_CAT = new HashMap<>();
	static {
		MODTYPE_CAT.put("1", "10000001");
		MODTYPE_CAT.put("2", "10000002");
		MODTYPE_CAT.put("3", "10000004");
		MODTYPE_CAT.put("4", "10000003");
		MODTYPE_CAT.put("5", "10000005");
		MODTYPE_CAT.put("6", "10000006");
	}

	static void register(StandInServer s) {
		Map<String, String> pages = new HashMap<>();

		s.on("ybm9073", call -> {
			List<Ybm9073Response.AdvisePic> pics = new ArrayList<>();
			for (JsonNode ad : s.table("ads")) {
				Ybm9073Response.AdvisePic pic = new Ybm9073Response.AdvisePic();
				pic.setAdType(text(ad, "adType"));
				pic.setAdTitle(text(ad, "adTitle"));
				pic.setAdPlace(text(ad, "adPlace"));
				pic.setAdOrder(ad.path("adOrder").asInt());
				pic.setLinkName(text(ad, "linkName"));
				pic.setShopId(ad.path("shopId").asInt());
				if (ad.has("bmp")) {
					pic.setBmpUrl(s.image(ad.get("bmp").asText()));
				}
				if (ad.has("linkPage")) {
					pic.setLinkPage(page(s, pages, ad.get("linkPage").asText(), text(ad, "adTitle")));
				}
				pics.add(pic);
			}
			pics.sort(Comparator.comparing(Ybm9073Response.AdvisePic::getAdPlace)
					.thenComparing(Ybm9073Response.AdvisePic::getAdOrder));
			Ybm9073Response rsp = new Ybm9073Response();
			rsp.setAdvisePics(pics);
			return rsp;
		});

		s.on("ybm9086", call -> {
			Ybm9086Response rsp = new Ybm9086Response();
			rsp.setParams(s.seed("sysParams", new TypeReference<Map<String, List<Ybm9086Response.SysParam>>>() {}));
			return rsp;
		});

		s.on("ybm9016", call -> {
			Ybm9016Request req = call.req();
			List<ObjectNode> skus = rows(s, "skus", sku -> true);
			skus.sort(Comparator.comparing((ObjectNode sku) -> -spu(s, sku).path("sales").asInt()));
			List<Ybm9016Response.ProductItem> items = new ArrayList<>();
			for (ObjectNode sku : StandInServer.page(skus, req.getPage(), req.getSize())) {
				ObjectNode spu = spu(s, sku);
				Ybm9016Response.ProductItem item = new Ybm9016Response.ProductItem();
				item.setSkuid(text(sku, "skuid"));
				item.setShopid(text(sku, "shopid"));
				item.setGdsid(text(sku, "skuid"));
				item.setSkuname(text(spu, "spuname"));
				item.setImg(s.image(text(spu, "spuid")));
				item.setGuideprice(text(sku, "guideprice"));
				item.setAppreduce(text(sku, "appprice"));
				item.setAvailcount(text(sku, "stock"));
				item.setLeastbuynum(or(sku, "leastbuynum", "1"));
				item.setEachidquantiy(text(sku, "eachidquantiy"));
				item.setAllComments(or(spu, "comments", "0"));
				items.add(item);
			}
			Ybm9016Response rsp = new Ybm9016Response();
			rsp.setProductList(items);
			return rsp;
		});

		s.on("ybm9071", call -> {
			Ybm9071Request req = call.req();
			String name = blank(req.getGdsname()) ? "" : req.getGdsname().trim();
			List<ObjectNode> found = rows(s, "spus", spu -> text(spu, "spuname").contains(name));
			Ybm9071Response rsp = new Ybm9071Response();
			rsp.setSpuInfos(spuInfos(s, StandInServer.page(found, req.getPage(), req.getLimit()), Ybm9071Response.SpuInfo.class));
			return rsp;
		});

		s.on("ybm9017", call -> {
			Ybm9017Request req = call.req();
			Ybm9017Response rsp = new Ybm9017Response();
			rsp.setSpuInfos(spuInfos(s, StandInServer.page(listByType(s, req), pageNo(req.getPage()), PAGE_SIZE), Ybm9017Response.SpuInfo.class));
			return rsp;
		});

		s.on("ybm9069", call -> {
			Ybm9069Request req = call.req();
			Ybm9069Response rsp = new Ybm9069Response();
			rsp.setSpuInfos(spuInfos(s, StandInServer.page(listByCar(s, req), pageNo(req.getPage()), PAGE_SIZE), Ybm9069Response.SpuInfo.class));
			return rsp;
		});

		s.on("ybm9048", call -> {
			Ybm9048Request req = call.req();
			Ybm9048Response rsp = new Ybm9048Response();
			ObjectNode car = req.getVin() == null ? null : s.row("vins", "vin", req.getVin().trim().toUpperCase());
			if (car != null) {
				rsp.setVechiletype(text(car, "vechiletype"));
				rsp.setVechiledesc(text(car, "vechiledesc"));
				rsp.setBrand(text(car, "brand"));
				rsp.setBrandId(text(car, "brandId"));
				rsp.setModel(text(car, "model"));
				rsp.setModelId(text(car, "modelId"));
				rsp.setDisplacement(text(car, "displacement"));
				rsp.setMarketYear(text(car, "marketYear"));
			}
			return rsp;
		});

		s.on("ybm9043", call -> {
			Ybm9043Request req = call.req();
			Ybm9043Response rsp = new Ybm9043Response();
			ObjectNode spu = s.row("spus", "spuid", req.getSpuid());
			if (spu == null) {
				return rsp;
			}
			rsp.setSpuid(text(spu, "spuid"));
			rsp.setSpuname(text(spu, "spuname"));
			rsp.setSputype(text(spu, "sputype"));
			rsp.setSputypename(modename(s, spu));
			rsp.setBrandid(text(spu, "brandid"));
			rsp.setBrandname(text(spu, "brandname"));
			rsp.setSpudesc(text(spu, "spuname"));
			rsp.setImgUrl(s.image(text(spu, "spuid")));
			List<Ybm9043Response.SpuProp> props = new ArrayList<>();
			for (Iterator<Map.Entry<String, JsonNode>> it = spu.path("props").getFields(); it.hasNext();) {
				Map.Entry<String, JsonNode> e = it.next();
				Ybm9043Response.SpuProp prop = new Ybm9043Response.SpuProp();
				prop.setPopname(PROP_NAMES.getOrDefault(e.getKey(), e.getKey()));
				prop.setPopvalue(e.getValue().asText());
				props.add(prop);
			}
			rsp.setPropList(props);
			List<Ybm9043Response.SkuShopInfo> offers = new ArrayList<>();
			for (ObjectNode sku : s.rows("skus", "spuid", req.getSpuid())) {
				ObjectNode shop = s.row("shops", "shopid", text(sku, "shopid"));
				Ybm9043Response.SkuShopInfo offer = new Ybm9043Response.SkuShopInfo();
				offer.setSkuid(text(sku, "skuid"));
				offer.setShopid(text(shop, "shopid"));
				offer.setShopname(text(shop, "shopname"));
				offer.setShopaddr(text(shop, "shopaddr"));
				offer.setShopimage(s.image(text(shop, "shopid")));
				offer.setGuideprice(text(sku, "guideprice"));
				offer.setApprice(text(sku, "appprice"));
				offer.setDistance(distance(req.getLbs(), text(shop, "lbs")));
				offer.setIsgrouppurchas(or(sku, "isgrouppurchas", "0"));
				offers.add(offer);
			}
			rsp.setSkuList(offers);
			return rsp;
		});

		s.on("ybm9019", call -> {
			Ybm9019Request req = call.req();
			ObjectNode sku = s.row("skus", "skuid", req.getSkuid());
			if (sku == null) {
				throw new StandInServer.Refusal("商品不存在或已下架");
			}
			ObjectNode spu = spu(s, sku);
			ObjectNode shop = s.row("shops", "shopid", text(sku, "shopid"));
			Ybm9019Response rsp = new Ybm9019Response();
			rsp.setSpuid(text(spu, "spuid"));
			rsp.setSpuname(text(spu, "spuname"));
			rsp.setBrandid(text(spu, "brandid"));
			rsp.setBrandname(text(spu, "brandname"));
			rsp.setShopId(text(shop, "shopid"));
			rsp.setShopName(text(shop, "shopname"));
			rsp.setSkuid(text(sku, "skuid"));
			rsp.setSkuname(text(spu, "spuname"));
			rsp.setGuideprice(text(sku, "guideprice"));
			rsp.setAppprice(text(sku, "appprice"));
			rsp.setEachidquantiy(text(sku, "eachidquantiy"));
			rsp.setLeastbuynum(or(sku, "leastbuynum", "1"));
			rsp.setIsgrouppurchas(or(sku, "isgrouppurchas", "0"));
			rsp.setGdsid(text(sku, "skuid"));
			rsp.setImages(new String[] { s.image(text(spu, "spuid")) });
			List<Ybm9019Response.SpuPropInfo> spuProps = new ArrayList<>();
			List<Ybm9019Response.MerSkuProp> skuProps = new ArrayList<>();
			for (Iterator<Map.Entry<String, JsonNode>> it = spu.path("props").getFields(); it.hasNext();) {
				Map.Entry<String, JsonNode> e = it.next();
				Ybm9019Response.SpuPropInfo p = new Ybm9019Response.SpuPropInfo();
				p.setPropname(PROP_NAMES.getOrDefault(e.getKey(), e.getKey()));
				p.setPropvalue(e.getValue().asText());
				spuProps.add(p);
				Ybm9019Response.MerSkuProp m = new Ybm9019Response.MerSkuProp();
				m.setPopname(p.getPropname());
				m.setPopvalue(p.getPropvalue());
				skuProps.add(m);
			}
			rsp.setSpupropList(spuProps);
			rsp.setPropList(skuProps);
			return rsp;
		});

		s.on("ybm9060", call -> {
			Ybm9060Request req = call.req();
			ObjectNode sku = s.row("skus", "skuid", req.getGdsid());
			Ybm9060Response rsp = new Ybm9060Response();
			rsp.setGdsid(req.getGdsid());
			rsp.setAvaillcount(sku == null ? "0" : text(sku, "stock"));
			return rsp;
		});

		s.on("ybm9020", call -> {
			String user = call.user();
			Ybm9020Request req = call.req();
			ObjectNode sku = s.row("skus", "skuid", req.getSkuid());
			if (sku == null) {
				throw new StandInServer.Refusal("商品不存在或已下架");
			}
			int amount;
			try {
				amount = Integer.parseInt(req.getBuynum());
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount < 1) {
				throw new StandInServer.Refusal("购买数量不正确");
			}
			synchronized (s) {
				ObjectNode item = null;
				for (ObjectNode row : s.rows("carts", "buyer", user)) {
					if (text(row, "skuid").equals(req.getSkuid())) {
						item = row;
					}
				}
				int total = amount + (item == null ? 0 : item.path("amount").asInt());
				if (total > sku.path("stock").asInt()) {
					throw new StandInServer.Refusal("库存不足，最多可购买" + text(sku, "stock") + "件");
				}
				if (item == null) {
					item = s.table("carts").addObject();
					item.put("itemid", s.newId("CI"));
					item.put("buyer", user);
					item.put("skuid", req.getSkuid());
				}
				item.put("amount", String.valueOf(total));
			}
			return new Ybm9020Response();
		});

		s.on("ybm9054", call -> {
			Ybm9054Request req = call.req();
			ObjectNode shop = s.row("shops", "shopid", req.getShopid());
			if (shop == null) {
				throw new StandInServer.Refusal("商家不存在");
			}
			Ybm9054Response rsp = new Ybm9054Response();
			rsp.setShopid(text(shop, "shopid"));
			rsp.setShopname(text(shop, "shopname"));
			rsp.setShopshortname(or(shop, "shopshortname", text(shop, "shopname")));
			rsp.setMobile(text(shop, "mobile"));
			rsp.setShopdistance(distance(req.getLbs(), text(shop, "lbs")));
			rsp.setOrders(text(shop, "orders"));
			rsp.setShopaddr(text(shop, "shopaddr"));
			rsp.setLinkpeople(text(shop, "linkpeople"));
			rsp.setBusiyear(text(shop, "busiyear"));
			rsp.setCapitalcash(text(shop, "capitalcash"));
			rsp.setPeriods(list(shop, "periods"));
			rsp.setVehicleparts(list(shop, "vehicleparts"));
			rsp.setQuickwearparts(list(shop, "quickwearparts"));
			rsp.setBrands(list(shop, "brands"));
			rsp.setProps(list(shop, "props"));
			List<String> images = new ArrayList<>();
			images.add(s.image(text(shop, "shopid")));
			rsp.setImages(images);
			rsp.setShopbanner(text(shop, "shopbanner"));
			rsp.setServicecall(text(shop, "servicecall"));
			rsp.setShopdesc(text(shop, "shopdesc"));
			String user = call.sessionId == null ? null : s.sessions.get(call.sessionId);
			rsp.setIsfavorite(favorite(s, user, req.getShopid()) != null ? "1" : "0");
			return rsp;
		});

		s.on("ybm9011", call -> {
			String user = call.user();
			Ybm9011Request req = call.req();
			if (s.row("shops", "shopid", req.getShopid()) == null) {
				throw new StandInServer.Refusal("商家不存在");
			}
			synchronized (s) {
				if (favorite(s, user, req.getShopid()) == null) {
					ObjectNode row = s.table("favorites").addObject();
					row.put("buyer", user);
					row.put("shopid", req.getShopid());
				}
			}
			return new Ybm9011Response();
		});

		s.on("ybm9012", call -> {
			String user = call.user();
			Ybm9012Request req = call.req();
			synchronized (s) {
				ObjectNode row = favorite(s, user, req.getShopid());
				if (row == null) {
					throw new StandInServer.Refusal("该商家不在您的收藏中");
				}
				for (Iterator<JsonNode> it = s.table("favorites").iterator(); it.hasNext();) {
					if (it.next() == row) {
						it.remove();
					}
				}
			}
			return new Ybm9012Response();
		});

		s.on("ybm9058", call -> {
			Ybm9058Request req = call.req();
			String key = blank(req.getKeyname()) ? "" : req.getKeyname().trim();
			List<ObjectNode> shops = rows(s, "shops", shop -> text(shop, "shopname").contains(key));
			if ("1".equals(req.getOrdertype())) {
				shops.sort(Comparator.comparing((ObjectNode shop) -> -shop.path("orders").asInt()));
			} else if ("3".equals(req.getOrdertype())) {
				shops.sort(Comparator.comparing((ObjectNode shop) -> {
					String d = distance(req.getLbs(), text(shop, "lbs"));
					return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
				}));
			}
			if ("1".equals(req.getIsreverse())) {
				java.util.Collections.reverse(shops);
			}
			List<Ybm9058Response.ShopInfo> found = new ArrayList<>();
			for (ObjectNode shop : StandInServer.page(shops, pageNo(req.getPagenum()), blank(req.getPagesize()) ? PAGE_SIZE : Integer.parseInt(req.getPagesize()))) {
				Ybm9058Response.ShopInfo info = new Ybm9058Response.ShopInfo();
				info.setShopid(text(shop, "shopid"));
				info.setShopname(text(shop, "shopname"));
				info.setOrders(text(shop, "orders"));
				info.setShopbanner(text(shop, "shopbanner"));
				info.setDistance(distance(req.getLbs(), text(shop, "lbs")));
				info.setShopaddr(text(shop, "shopaddr"));
				info.setLinkphone(text(shop, "servicecall"));
				info.setShopprops(list(shop, "props"));
				found.add(info);
			}
			Ybm9058Response rsp = new Ybm9058Response();
			rsp.setShopList(found);
			return rsp;
		});
	}

	/** ybm9017: the goods of the modtype's category (all when none) narrowed by each non-blank field. */
	static List<ObjectNode> listByType(StandInServer s, Ybm9017Request req) {
		String catid = MODTYPE_CAT.get(req.getModtype());
		boolean diesel = "3".equals(req.getModtype());
		return rows(s, "spus", spu -> (catid == null || catid.equals(text(spu, "catid")))
				&& is(req.getBrandid(), text(spu, "brandid"))
				&& is(req.getSputype(), text(spu, "sputype"))
				&& prop(spu, "30000001", req.getTread())
				&& prop(spu, "30000002", req.getFlatratio())
				&& prop(spu, "30000003", req.getInradium())
				&& prop(spu, "30000007", req.getSpeedlevel())
				&& prop(spu, diesel ? "30000011" : "30000008", req.getViscosity())
				&& prop(spu, diesel ? "30000010" : "30000009", req.getGasolinelevel())
				&& (blank(req.getGdsname()) || text(spu, "spuname").contains(req.getGdsname().trim())));
	}

	/**
	 * ybm9069: the goods of catId narrowed by brand and series, and by the car: the goods fit one of
	 * the car types (displacement rows of the car database) that match every car key given.
	 */
	static List<ObjectNode> listByCar(StandInServer s, Ybm9069Request req) {
		Map<String, String> p = req.getParamMap() == null ? new HashMap<String, String>() : req.getParamMap();
		String catId = req.getCatId() == null ? null : String.valueOf(req.getCatId());
		boolean byCar = !(blank(p.get("carBrandId")) && blank(p.get("model")) && blank(p.get("marketYear"))
				&& blank(p.get("displacement")) && blank(p.get("displacementId")));
		List<String> fits = new ArrayList<>();
		for (JsonNode car : s.table("carTypes")) {
			boolean year = blank(p.get("marketYear"));
			for (JsonNode y : car.path("marketYears")) {
				year |= y.asText().equals(p.get("marketYear"));
			}
			if (year && is(p.get("carBrandId"), text(car, "carBrandId")) && is(p.get("model"), text(car, "modelId"))
					&& is(p.get("displacement"), text(car, "displacement"))
					&& is(p.get("displacementId"), text(car, "displacementId"))) {
				fits.add(text(car, "displacementId"));
			}
		}
		return rows(s, "spus", spu -> {
			if (catId != null && !catId.equals(text(spu, "catid")) || !is(p.get("brandId"), text(spu, "brandid"))
					|| !is(p.get("spuType"), text(spu, "sputype"))) {
				return false;
			}
			if (!byCar) {
				return true;
			}
			for (JsonNode id : spu.path("displacementIds")) {
				if (fits.contains(id.asText())) {
					return true;
				}
			}
			return false;
		});
	}

	/** The list items of 9017/9069/9071 (same eight fields, three TSBody types). */
	static <T extends TSBody> List<T> spuInfos(StandInServer s, List<ObjectNode> spus, Class<T> type) {
		List<T> items = new ArrayList<>();
		for (ObjectNode spu : spus) {
			BigDecimal lower = null;
			for (ObjectNode sku : s.rows("skus", "spuid", text(spu, "spuid"))) {
				BigDecimal price = new BigDecimal(text(sku, "appprice"));
				lower = lower == null || price.compareTo(lower) < 0 ? price : lower;
			}
			ObjectNode item = s.mapper.createObjectNode();
			item.put("@class", type.getName());
			item.put("spuid", text(spu, "spuid"));
			item.put("bandid", text(spu, "brandid"));
			item.put("imgurl", s.image(text(spu, "spuid")));
			item.put("brandname", text(spu, "brandname"));
			item.put("spuname", text(spu, "spuname"));
			item.put("allCount", or(spu, "sales", "0"));
			item.put("allComments", or(spu, "comments", "0"));
			item.put("lowerprice", lower == null ? null : lower.toPlainString());
			items.add(s.convert(item, type));
		}
		return items;
	}


	static int pageNo(String page) {
		return blank(page) ? 0 : Integer.parseInt(page.trim());
	}

	static List<ObjectNode> rows(StandInServer s, String table, Predicate<ObjectNode> keep) {
		List<ObjectNode> found = new ArrayList<>();
		synchronized (s) {
			for (JsonNode row : s.table(table)) {
				if (keep.test((ObjectNode) row)) {
					found.add((ObjectNode) row);
				}
			}
		}
		return found;
	}

	static ObjectNode spu(StandInServer s, ObjectNode sku) {
		return s.row("spus", "spuid", text(sku, "spuid"));
	}

	static ObjectNode favorite(StandInServer s, String user, String shopid) {
		if (user == null) {
			return null;
		}
		for (ObjectNode row : s.rows("favorites", "buyer", user)) {
			if (text(row, "shopid").equals(shopid)) {
				return row;
			}
		}
		return null;
	}

	/** The series name of the spu's sputype within its brand, from the catalog. */
	static String modename(StandInServer s, ObjectNode spu) {
		for (JsonNode cat : s.seed.path("catList")) {
			for (JsonNode brand : cat.path("brandList")) {
				if (text(brand, "brandid").equals(text(spu, "brandid"))) {
					for (JsonNode type : brand.path("spuList")) {
						if (text(type, "sputype").equals(text(spu, "sputype"))) {
							return text(type, "modename");
						}
					}
				}
			}
		}
		return "";
	}

	/** A small page served for an ad's link, the same URL each time. */
	static synchronized String page(StandInServer s, Map<String, String> pages, String name, String title) {
		String url = pages.get(name);
		if (url == null) {
			url = s.storeFile(name + ".html", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			pages.put(name, url);
		}
		return url;
	}



	/** A blank filter keeps everything; "无" asks for goods without that property. */
	static boolean prop(ObjectNode spu, String propid, String value) {
		if (blank(value)) {
			return true;
		}
		JsonNode v = spu.path("props").get(propid);
		return "无".equals(value) ? v == null : v != null && value.equals(v.asText());
	}

	static boolean is(String filter, String value) {
		return blank(filter) || filter.equals(value);
	}


	static String text(JsonNode row, String field) {
		return row == null || !row.has(field) || row.get(field).isNull() ? "" : row.get(field).asText();
	}

	static String or(JsonNode row, String field, String otherwise) {
		String v = text(row, field);
		return v.isEmpty() ? otherwise : v;
	}

	static List<String> list(JsonNode row, String field) {
		List<String> values = new ArrayList<>();
		for (JsonNode v : row.path(field)) {
			values.add(v.asText());
		}
		return values;
	}
}
