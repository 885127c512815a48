/*
 * Part of the backend stand-in (see StandInServer): the Demand transactions. A repair shop publishes
 * a demand (one car: ybm9038, or a batch of one category's brands: ybm9070) with photos and a voice
 * note, which are stored as files and served back; shops offer on it (offer(), a back-office step no
 * app screen does); the owner lists his demands (9039), sees the offers (9046), the demand (9047) and
 * an offer's options (9052), and orders from an offer (9040), which writes an unpaid order in the
 * orders table's shape and closes the demand as ordered.
 * Tables: demands {reqid, owner, createdate, deadline (ms), status ("1" offering, "2" ordered,
 * "3" expired, "4" dealt), vin, vechiletype (displacement id, "" for a batch), cartext, catId,
 * brandIds, comments, isbigorder, sendtype, shops [shopid], repairimages, partsimages, voice};
 * biddings {biddingid, reqid, shopid, logicfee, isarraivetoday, biddingdesc, images, items [{name,
 * options [{gdsid, proptype, brandname, price, nums, skuid}]}]}.
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.distance;

import com.calvaria.mapp.model.req.Ybm9038Request;
import com.calvaria.mapp.model.req.Ybm9039Request;
import com.calvaria.mapp.model.req.Ybm9040Request;
import com.calvaria.mapp.model.req.Ybm9046Request;
import com.calvaria.mapp.model.req.Ybm9047Request;
import com.calvaria.mapp.model.req.Ybm9052Request;
import com.calvaria.mapp.model.req.Ybm9070Request;
import com.calvaria.mapp.model.rsp.Ybm9038Response;
import com.calvaria.mapp.model.rsp.Ybm9039Response;
import com.calvaria.mapp.model.rsp.Ybm9040Response;
import com.calvaria.mapp.model.rsp.Ybm9046Response;
import com.calvaria.mapp.model.rsp.Ybm9047Response;
import com.calvaria.mapp.model.rsp.Ybm9052Response;
import com.calvaria.mapp.model.rsp.Ybm9070Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Demand {

	/** One option a shop offers for an item of a demand. */
	public static class Option {
		final String proptype, brandname, price, skuid;
		final int nums;

		/** skuid: the shop's goods this option sells, if any ("" for none). */
		public Option(String proptype, String brandname, String price, int nums, String skuid) {
			this.proptype = proptype;
			this.brandname = brandname;
			this.price = price;
			this.nums = nums;
			this.skuid = skuid;
		}
	}

	static void register(StandInServer s) {
		s.on("ybm9038", call -> {
			String user = call.user();
			Ybm9038Request req = call.req();
			JsonNode car = car(s, req.getVechiletype());
			if (car == null) {
				throw new StandInServer.Refusal("请输入VIN号查询或选择车型");
			}
			ObjectNode d = publish(s, user, req.getComments(), req.getIsbigorder(), req.getSendtype(), req.getShops(),
					new byte[][] { req.getRepairimage1(), req.getRepairimage2() },
					new byte[][] { req.getPartsimage1(), req.getPartsimage2(), req.getPartsimage3(),
							req.getPartsimage4(), req.getPartsimage5() },
					req.getVoice());
			d.put("vin", req.getVin() == null ? "" : req.getVin().trim().toUpperCase());
			d.put("vechiletype", req.getVechiletype());
			d.put("cartext", car.path("brand").asText() + "/" + car.path("model").asText() + "/"
					+ car.path("displacement").asText());
			return new Ybm9038Response();
		});
		s.on("ybm9070", call -> {
			String user = call.user();
			Ybm9070Request req = call.req();
			String text = batchText(s, req.getCatId(), req.getBrandIds());
			ObjectNode d = publish(s, user, req.getComments(), req.getIsbigorder(), req.getSendtype(), req.getShops(),
					new byte[][] { req.getRepairimage1(), req.getRepairimage2() },
					new byte[][] { req.getPartsimage1(), req.getPartsimage2(), req.getPartsimage3(),
							req.getPartsimage4(), req.getPartsimage5() },
					req.getVoice());
			d.put("vin", "");
			d.put("vechiletype", "");
			d.put("cartext", text);
			d.put("catId", req.getCatId());
			ArrayNode ids = d.putArray("brandIds");
			for (Integer id : req.getBrandIds()) {
				ids.add(id);
			}
			return new Ybm9070Response();
		});
		s.on("ybm9039", call -> {
			String user = call.user();
			Ybm9039Request req = call.req();
			List<String> wanted = Arrays.asList(String.valueOf(req.getStatus()).split("@"));
			List<Ybm9039Response.RequestInfo> list = new ArrayList<>();
			for (ObjectNode d : s.rows("demands", "owner", user)) {
				expire(d);
				String status = d.path("status").asText();
				if (!wanted.contains(status)) {
					continue;
				}
				Ybm9039Response.RequestInfo info = new Ybm9039Response.RequestInfo();
				info.setReqid(d.path("reqid").asText());
				info.setCreatedate(d.path("createdate").asText());
				info.setVechiletype(d.path("cartext").asText());
				info.setReqstatus(status);
				info.setResiduetime("1".equals(status)
						? String.valueOf((d.path("deadline").asLong() - System.currentTimeMillis()) / 1000) : "");
				info.setRenshops(String.valueOf(s.rows("biddings", "reqid", info.getReqid()).size()));
				JsonNode images = d.path("repairimages");
				info.setImage(images.size() > 0 ? images.get(0).asText() : "");
				list.add(0, info); // newest first
			}
			Ybm9039Response rsp = new Ybm9039Response();
			rsp.setReqlist(list);
			return rsp;
		});
		s.on("ybm9046", call -> {
			Ybm9046Request req = call.req();
			ObjectNode d = ownDemand(s, call.user(), req.getReqid());
			String lbs = req.getLbs();
			if (lbs == null || !lbs.contains(",")) {
				lbs = s.row("accounts", "loginName", call.user()).path("lbs").asText();
			}
			Ybm9046Response rsp = new Ybm9046Response();
			rsp.setVechiletype(d.path("cartext").asText());
			rsp.setBuyername(s.row("accounts", "loginName", call.user()).path("name").asText());
			List<Ybm9046Response.ShopInfo> list = new ArrayList<>();
			List<String> offered = new ArrayList<>();
			for (ObjectNode b : s.rows("biddings", "reqid", req.getReqid())) {
				BigDecimal least = BigDecimal.ZERO;
				for (JsonNode item : b.path("items")) {
					BigDecimal cheapest = null;
					for (JsonNode o : item.path("options")) {
						BigDecimal cost = new BigDecimal(o.path("price").asText()).multiply(new BigDecimal(o.path("nums").asInt()));
						cheapest = cheapest == null || cost.compareTo(cheapest) < 0 ? cost : cheapest;
					}
					least = cheapest == null ? least : least.add(cheapest);
				}
				Ybm9046Response.ShopInfo info = shopInfo(s, b.path("shopid").asText(), lbs);
				info.setShoptype("1");
				info.setBiddingid(b.path("biddingid").asText());
				info.setShopprice(least.setScale(2).toPlainString());
				info.setShoplogicfee(b.path("logicfee").asText());
				info.setIsarraivetoday(b.path("isarraivetoday").asText());
				list.add(info);
				offered.add(info.getShopid());
			}
			// The shops the demand went to that have not offered (yet) are recommended to the owner.
			for (JsonNode shopid : d.path("shops")) {
				if (!offered.contains(shopid.asText())) {
					Ybm9046Response.ShopInfo info = shopInfo(s, shopid.asText(), lbs);
					info.setShoptype("2");
					list.add(info);
				}
			}
			rsp.setShoplist(list);
			return rsp;
		});
		s.on("ybm9047", call -> {
			Ybm9047Request req = call.req();
			ObjectNode d = ownDemand(s, call.user(), req.getReqid());
			Ybm9047Response rsp = new Ybm9047Response();
			rsp.setVin(d.path("vin").asText());
			rsp.setVechiletype(d.path("cartext").asText());
			rsp.setComments(d.path("comments").asText());
			rsp.setVoice(d.path("voice").asText());
			rsp.setRepairimages(texts(d.path("repairimages")));
			rsp.setPartsimages(texts(d.path("partsimages")));
			return rsp;
		});
		s.on("ybm9052", call -> {
			Ybm9052Request req = call.req();
			ObjectNode b = s.row("biddings", "biddingid", req.getBinding());
			if (b == null) {
				throw new StandInServer.Refusal("报价不存在");
			}
			ownDemand(s, call.user(), b.path("reqid").asText());
			Ybm9052Response rsp = new Ybm9052Response();
			rsp.setBiddingid(b.path("biddingid").asText());
			rsp.setReqid(b.path("reqid").asText());
			rsp.setIsarraivetoday(b.path("isarraivetoday").asText());
			rsp.setBiddingdesc(b.path("biddingdesc").asText());
			rsp.setLogicfee(b.path("logicfee").asText());
			rsp.setImages(texts(b.path("images")));
			List<Ybm9052Response.BiddingInfo> infos = new ArrayList<>();
			for (JsonNode item : b.path("items")) {
				Ybm9052Response.BiddingInfo info = new Ybm9052Response.BiddingInfo();
				info.setName(item.path("name").asText());
				List<Ybm9052Response.SubBiddingInfo> subs = new ArrayList<>();
				for (JsonNode o : item.path("options")) {
					Ybm9052Response.SubBiddingInfo sub = new Ybm9052Response.SubBiddingInfo();
					sub.setGdsid(o.path("gdsid").asText());
					sub.setProptype(o.path("proptype").asText());
					sub.setBrandname(o.path("brandname").asText());
					sub.setPrice(o.path("price").asText());
					sub.setNums(o.path("nums").asText());
					subs.add(sub);
				}
				info.setSubBiddingInfos(subs);
				infos.add(info);
			}
			rsp.setBiddinfos(infos);
			return rsp;
		});
		s.on("ybm9040", call -> {
			String user = call.user();
			Ybm9040Request req = call.req();
			ObjectNode d = ownDemand(s, user, req.getReqid());
			if (!"1".equals(d.path("status").asText())) {
				throw new StandInServer.Refusal("该需求已关闭，不能下单");
			}
			ObjectNode b = s.row("biddings", "biddingid", req.getBindingid());
			if (b == null || !req.getReqid().equals(b.path("reqid").asText())) {
				throw new StandInServer.Refusal("报价不存在");
			}
			ObjectNode addr = s.row("addresses", "receivecode", req.getAddrid());
			if (addr == null || !user.equals(addr.path("buyer").asText())) {
				throw new StandInServer.Refusal("请选择收货地址");
			}
			if (req.getGdsids() == null || req.getGdsids().isEmpty()) {
				throw new StandInServer.Refusal("请选择配件");
			}
			ObjectNode order = s.mapper.createObjectNode();
			order.put("orderid", s.newId("D"));
			ArrayNode lines = s.mapper.createArrayNode();
			BigDecimal sum = BigDecimal.ZERO;
			List<String> chosenItems = new ArrayList<>();
			for (Integer gdsid : req.getGdsids()) {
				JsonNode item = null, option = null;
				for (JsonNode it : b.path("items")) {
					for (JsonNode o : it.path("options")) {
						if (String.valueOf(gdsid).equals(o.path("gdsid").asText())) {
							item = it;
							option = o;
						}
					}
				}
				if (option == null) {
					throw new StandInServer.Refusal("所选配件不在该报价中");
				}
				if (chosenItems.contains(item.path("name").asText())) {
					throw new StandInServer.Refusal("每个配件只能选择一种");
				}
				chosenItems.add(item.path("name").asText());
				String skuid = option.path("skuid").asText();
				JsonNode sku = s.row("skus", "skuid", skuid);
				ObjectNode line = lines.addObject();
				line.put("itemid", s.newId("I"));
				line.put("skuid", skuid);
				line.put("spuid", sku == null ? "" : sku.path("spuid").asText());
				line.put("name", item.path("name").asText() + " " + option.path("brandname").asText() + " "
						+ option.path("proptype").asText());
				line.put("price", option.path("price").asText());
				line.put("amount", option.path("nums").asText());
				sum = sum.add(new BigDecimal(option.path("price").asText()).multiply(new BigDecimal(option.path("nums").asInt())));
			}
			BigDecimal fee = new BigDecimal(b.path("logicfee").asText().isEmpty() ? "0" : b.path("logicfee").asText());
			order.put("buyer", user);
			order.put("shopid", b.path("shopid").asText());
			order.put("status", "01");
			order.put("items", lines);
			// As the orders area keeps them: fee the goods, freight the delivery; payable is their sum.
			order.put("fee", sum.setScale(2).toPlainString());
			order.put("freight", fee.setScale(2).toPlainString());
			order.put("couponid", "");
			order.put("couponsfee", "0.00");
			order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			order.put("addrid", req.getAddrid());
			order.put("buyerMsg", "");
			order.put("isComplain", "0");
			order.put("reqid", req.getReqid());
			order.put("biddingid", req.getBindingid());
			s.table("orders").add(order);
			d.put("status", "2");
			s.say("demand " + req.getReqid() + " ordered as " + order.path("orderid").asText());
			Ybm9040Response rsp = new Ybm9040Response();
			rsp.setOrderId(order.path("orderid").asText());
			return rsp;
		});
	}

	/**
	 * Back office: a shop offers on an open demand (a shop's site, not this app): items by name, each
	 * with its options; logicfee the delivery fee, isarraivetoday the delivery time code
	 * (CommConstant's "1".."8"). Returns the new biddingid.
	 */
	public static String offer(StandInServer s, String reqid, String shopid, String logicfee, String isarraivetoday,
			String desc, Map<String, List<Option>> items) {
		ObjectNode d = s.row("demands", "reqid", reqid);
		if (d == null || !"1".equals(expire(d).path("status").asText())) {
			throw new IllegalStateException("demand " + reqid + " is not open for offers");
		}
		if (s.row("shops", "shopid", shopid) == null || !texts(d.path("shops")).contains(shopid)) {
			throw new IllegalArgumentException("shop " + shopid + " was not asked by demand " + reqid);
		}
		for (ObjectNode b : s.rows("biddings", "reqid", reqid)) {
			if (shopid.equals(b.path("shopid").asText())) {
				throw new IllegalStateException("shop " + shopid + " has already offered on " + reqid);
			}
		}
		ObjectNode b = s.table("biddings").addObject();
		b.put("biddingid", s.newId("B"));
		b.put("reqid", reqid);
		b.put("shopid", shopid);
		b.put("logicfee", logicfee);
		b.put("isarraivetoday", isarraivetoday);
		b.put("biddingdesc", desc);
		b.putArray("images").add(s.image(shopid));
		ArrayNode list = b.putArray("items");
		for (Map.Entry<String, List<Option>> e : items.entrySet()) {
			ObjectNode item = list.addObject();
			item.put("name", e.getKey());
			ArrayNode options = item.putArray("options");
			for (Option o : e.getValue()) {
				ObjectNode opt = options.addObject();
				opt.put("gdsid", s.newId(""));
				opt.put("proptype", o.proptype);
				opt.put("brandname", o.brandname);
				opt.put("price", new BigDecimal(o.price).setScale(2, RoundingMode.HALF_UP).toPlainString());
				opt.put("nums", o.nums);
				opt.put("skuid", o.skuid == null ? "" : o.skuid);
			}
		}
		s.say("shop " + shopid + " offered " + b.path("biddingid").asText() + " on demand " + reqid);
		return b.path("biddingid").asText();
	}

	/** Stores a new demand of the user, open for offers until its deadline. */
	private static ObjectNode publish(StandInServer s, String user, String comments, String isbigorder,
			String sendtype, List<String> shops, byte[][] repair, byte[][] parts, byte[] voice)
			throws StandInServer.Refusal {
		if (repair[0] == null && repair[1] == null) {
			throw new StandInServer.Refusal("请对维修清单拍照");
		}
		List<String> targets = new ArrayList<>();
		if ("1".equals(sendtype)) {
			for (String shop : shops == null ? new ArrayList<String>() : shops) {
				if (s.row("shops", "shopid", shop) == null) {
					throw new StandInServer.Refusal("商铺不存在: " + shop);
				}
				targets.add(shop);
			}
			if (targets.isEmpty()) {
				throw new StandInServer.Refusal("请选择商铺");
			}
		} else {
			for (JsonNode shop : s.table("shops")) {
				targets.add(shop.path("shopid").asText());
			}
		}
		ObjectNode d = s.mapper.createObjectNode();
		String reqid = s.newId("R");
		long now = System.currentTimeMillis();
		d.put("reqid", reqid);
		d.put("owner", user);
		d.put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
		d.put("deadline", now + s.seed.path("demandHours").asLong(24) * 3600 * 1000);
		d.put("status", "1");
		d.put("comments", comments == null ? "" : comments);
		d.put("isbigorder", isbigorder);
		d.put("sendtype", sendtype);
		ArrayNode to = d.putArray("shops");
		for (String shop : targets) {
			to.add(shop);
		}
		ArrayNode repairs = d.putArray("repairimages");
		for (int i = 0; i < repair.length; i++) {
			if (repair[i] != null) {
				repairs.add(s.storeFile(reqid + "_repair" + (i + 1) + ".jpg", repair[i]));
			}
		}
		ArrayNode partImages = d.putArray("partsimages");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				partImages.add(s.storeFile(reqid + "_part" + (i + 1) + ".jpg", parts[i]));
			}
		}
		d.put("voice", voice == null || voice.length == 0 ? "" : s.storeFile(reqid + "_voice.mp3", voice));
		s.table("demands").add(d);
		s.say("demand " + reqid + " published by " + user + " to " + targets);
		return d;
	}

	/** The seed car table's row for a displacement id, or null. */
	private static JsonNode car(StandInServer s, String displacementId) {
		for (JsonNode car : s.seed.path("demandCars")) {
			if (car.path("displacementId").asText().equals(displacementId)) {
				return car;
			}
		}
		return null;
	}

	/** "category：brand、brand" from the catalog, for a batch demand. */
	private static String batchText(StandInServer s, String catId, List<Integer> brandIds)
			throws StandInServer.Refusal {
		if (brandIds == null || brandIds.isEmpty()) {
			throw new StandInServer.Refusal("请选择品牌");
		}
		for (JsonNode cat : s.seed.path("catList")) {
			if (cat.path("catid").asText().equals(catId)) {
				List<String> names = new ArrayList<>();
				for (Integer id : brandIds) {
					for (JsonNode brand : cat.path("brandList")) {
						if (brand.path("brandid").asText().equals(String.valueOf(id))) {
							names.add(brand.path("brandname").asText());
						}
					}
				}
				if (names.size() != brandIds.size()) {
					throw new StandInServer.Refusal("品牌不属于该分类");
				}
				return cat.path("catname").asText() + "：" + String.join("、", names);
			}
		}
		throw new StandInServer.Refusal("分类不存在: " + catId);
	}

	/** A demand still offering past its deadline is closed as expired ("3"). */
	private static ObjectNode expire(ObjectNode d) {
		if ("1".equals(d.path("status").asText()) && d.path("deadline").asLong() < System.currentTimeMillis()) {
			d.put("status", "3");
		}
		return d;
	}

	private static ObjectNode ownDemand(StandInServer s, String user, String reqid) throws StandInServer.Refusal {
		ObjectNode d = s.row("demands", "reqid", reqid);
		if (d == null || !user.equals(d.path("owner").asText())) {
			throw new StandInServer.Refusal("需求不存在");
		}
		return expire(d);
	}

	private static Ybm9046Response.ShopInfo shopInfo(StandInServer s, String shopid, String lbs) {
		JsonNode shop = s.row("shops", "shopid", shopid);
		JsonNode extra = null;
		for (JsonNode e : s.seed.path("demandShops")) {
			if (e.path("shopid").asText().equals(shopid)) {
				extra = e;
			}
		}
		Ybm9046Response.ShopInfo info = new Ybm9046Response.ShopInfo();
		info.setShopid(shopid);
		info.setShopname(shop.path("shopname").asText());
		info.setShopaddr(shop.path("shopaddr").asText());
		info.setShopmobile(shop.path("servicecall").asText());
		info.setShoporders(shop.path("orders").asText());
		info.setShopdistance(distance(lbs, shop.path("lbs").asText()));
		info.setShopbanner(extra == null ? "" : extra.path("shopbanner").asText());
		info.setShopshortname(extra == null ? shop.path("shopname").asText() : extra.path("shopshortname").asText());
		info.setShopprops(extra == null ? new ArrayList<String>() : texts(extra.path("shopprops")));
		return info;
	}


	private static List<String> texts(JsonNode array) {
		List<String> list = new ArrayList<>();
		for (JsonNode n : array) {
			list.add(n.asText());
		}
		return list;
	}
}
