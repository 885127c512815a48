/*
 * Part of the backend stand-in (see StandInServer): the Orders transactions - the cart (ybm9021,
 * 9022, 9055), submitting orders (9024 buy now, 9025 from the cart), order lists and counts (9028,
 * 9056), cancel (9026), receipt (9029), payment notice and "hong pay" request (9061, 9072), the
 * lottery window (9075), complaints (9064, 9065) and appraisal (9034). Shipping and a shop's answer
 * to a complaint are back-office steps: ship(...) and answerComplaint(...).
 * Order status: "01" unpaid, "02" paid, "04" shipped, "13" received and awaiting appraisal,
 * "14" appraised, "21" cancelled by the buyer.
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.distance;

import com.calvaria.mapp.model.req.Ybm9021Request;
import com.calvaria.mapp.model.req.Ybm9024Request;
import com.calvaria.mapp.model.req.Ybm9025Request;
import com.calvaria.mapp.model.req.Ybm9026Request;
import com.calvaria.mapp.model.req.Ybm9028Request;
import com.calvaria.mapp.model.req.Ybm9029Request;
import com.calvaria.mapp.model.req.Ybm9034Request;
import com.calvaria.mapp.model.req.Ybm9055Request;
import com.calvaria.mapp.model.req.Ybm9061Request;
import com.calvaria.mapp.model.req.Ybm9064Request;
import com.calvaria.mapp.model.req.Ybm9065Request;
import com.calvaria.mapp.model.req.Ybm9072Request;
import com.calvaria.mapp.model.rsp.ShopInfo;
import com.calvaria.mapp.model.rsp.Ybm9021Response;
import com.calvaria.mapp.model.rsp.Ybm9022Response;
import com.calvaria.mapp.model.rsp.Ybm9024Response;
import com.calvaria.mapp.model.rsp.Ybm9025Response;
import com.calvaria.mapp.model.rsp.Ybm9026Response;
import com.calvaria.mapp.model.rsp.Ybm9028Response;
import com.calvaria.mapp.model.rsp.Ybm9029Response;
import com.calvaria.mapp.model.rsp.Ybm9034Response;
import com.calvaria.mapp.model.rsp.Ybm9055Response;
import com.calvaria.mapp.model.rsp.Ybm9056Response;
import com.calvaria.mapp.model.rsp.Ybm9061Response;
import com.calvaria.mapp.model.rsp.Ybm9064Response;
import com.calvaria.mapp.model.rsp.Ybm9065Response;
import com.calvaria.mapp.model.rsp.Ybm9072Response;
import com.calvaria.mapp.model.rsp.Ybm9075Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {

	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	static void register(StandInServer s) {
		// cart
		s.on("ybm9022", call -> {
			String user = call.user();
			List<Ybm9022Response.CartItem> list = new ArrayList<>();
			for (ObjectNode line : s.rows("carts", "buyer", user)) {
				list.add(cartItem(s, line));
			}
			Ybm9022Response rsp = new Ybm9022Response();
			rsp.setCatrItemList(list);
			return rsp;
		});
		s.on("ybm9021", call -> {
			Ybm9021Request req = call.req();
			ObjectNode line = cartLine(s, call.user(), req.getItemid());
			int amount = quantity(req.getBuynum());
			if (amount > stock(s, line.path("skuid").asText())) {
				throw new StandInServer.Refusal("库存不足");
			}
			if (line.get("amount") != null && line.get("amount").isNumber()) {
				line.put("amount", amount);
			} else {
				line.put("amount", String.valueOf(amount));
			}
			return new Ybm9021Response();
		});
		s.on("ybm9055", call -> {
			Ybm9055Request req = call.req();
			String user = call.user();
			if (req.getItems() == null || req.getItems().isEmpty()) {
				throw new StandInServer.Refusal("未选择商品");
			}
			synchronized (s) {
				for (String itemid : req.getItems()) {
					s.table("carts").remove(index(s.table("carts"), cartLine(s, user, itemid)));
				}
			}
			return new Ybm9055Response();
		});

		// submit
		s.on("ybm9025", call -> {
			Ybm9025Request req = call.req();
			String user = call.user();
			ObjectNode addr = address(s, user, req.getAddrid());
			if (req.getItemids() == null || req.getItemids().length == 0) {
				throw new StandInServer.Refusal("未选择商品");
			}
			ObjectNode coupon = coupon(s, user, req.getBookid(), req.getBookitemid());
			Map<String, List<ObjectNode>> byShop = new LinkedHashMap<>();
			for (String itemid : req.getItemids()) {
				ObjectNode line = cartLine(s, user, itemid);
				ObjectNode sku = sku(s, line.path("skuid").asText());
				byShop.computeIfAbsent(sku.path("shopid").asText(), k -> new ArrayList<>()).add(line);
			}
			List<String> ids = new ArrayList<>();
			synchronized (s) {
				for (Map.Entry<String, List<ObjectNode>> shop : byShop.entrySet()) {
					ObjectNode order = newOrder(s, user, shop.getKey(), addr, req.getBuyerMsg());
					for (ObjectNode line : shop.getValue()) {
						addItem(s, order, line.path("skuid").asText(), quantity(line.path("amount").asText()));
						s.table("carts").remove(index(s.table("carts"), line));
					}
					// the coupon goes to the first order
					useCoupon(order, ids.isEmpty() ? coupon : null);
					ids.add(order.path("orderid").asText());
				}
			}
			s.say("orders " + ids + " from the cart of " + user);
			Ybm9025Response rsp = new Ybm9025Response();
			rsp.setOrderIds(ids);
			return rsp;
		});
		s.on("ybm9024", call -> {
			Ybm9024Request req = call.req();
			String user = call.user();
			ObjectNode addr = address(s, user, req.getAddrid());
			ObjectNode sku = sku(s, req.getSkuid());
			int amount = quantity(req.getOrderamount());
			ObjectNode coupon = coupon(s, user, req.getBookid(), req.getBookitemid());
			ObjectNode order;
			synchronized (s) {
				order = newOrder(s, user, sku.path("shopid").asText(), addr, req.getBuyerMsg());
				addItem(s, order, req.getSkuid(), amount);
				useCoupon(order, coupon);
			}
			s.say("order " + order.path("orderid").asText() + " bought now by " + user);
			Ybm9024Response rsp = new Ybm9024Response();
			rsp.setOrderId(order.path("orderid").asText());
			return rsp;
		});

		// lists
		s.on("ybm9028", call -> {
			Ybm9028Request req = call.req();
			String user = call.user();
			List<Ybm9028Response.OrderMainInfo> list = new ArrayList<>();
			for (ObjectNode order : s.rows("orders", "buyer", user)) {
				if (req.getOrderid() != null ? req.getOrderid().equals(order.path("orderid").asText())
						: req.getOrdertype() == null || req.getOrdertype().equals(order.path("status").asText())) {
					list.add(orderInfo(s, order, req.getLbs()));
				}
			}
			// newest first
			Collections.reverse(list);
			Ybm9028Response rsp = new Ybm9028Response();
			rsp.setOrderMainInfos(list);
			return rsp;
		});
		s.on("ybm9056", call -> {
			String user = call.user();
			Ybm9056Response rsp = new Ybm9056Response();
			rsp.setUnpayment(count(s, user, "01"));
			rsp.setUndelivery(count(s, user, "02"));
			rsp.setUnaccept(count(s, user, "04"));
			rsp.setUncomment(count(s, user, "13"));
			return rsp;
		});

		// order steps
		s.on("ybm9026", call -> {
			Ybm9026Request req = call.req();
			ObjectNode order = order(s, call.user(), req.getOrderid(), "01", "只有未支付的订单可以取消");
			if (req.getConsoleReason() == null || req.getConsoleReason().trim().isEmpty()) {
				throw new StandInServer.Refusal("请输入取消的原因");
			}
			order.put("status", "21");
			order.put("cancelReason", req.getConsoleReason());
			ObjectNode coupon = s.row("coupons", "couponid", order.path("couponid").asText());
			if (coupon != null) {
				coupon.put("status", "0");
			}
			return new Ybm9026Response();
		});
		s.on("ybm9029", call -> {
			Ybm9029Request req = call.req();
			ObjectNode order = order(s, call.user(), req.getOrderid(), "04", "订单不是待收货状态");
			if ("1".equals(req.getOpertype())) {
				order.put("status", "13");
			} else if ("2".equals(req.getOpertype())) {
				if ("1".equals(order.path("delayflag").asText())) {
					throw new StandInServer.Refusal("已延长过收货时间");
				}
				order.put("delayflag", "1");
			} else {
				throw new StandInServer.Refusal("不支持的操作类型");
			}
			return new Ybm9029Response();
		});
		s.on("ybm9072", call -> {
			Ybm9072Request req = call.req();
			ObjectNode order = order(s, call.user(), req.getOrderId(), "01", "订单不是待支付状态");
			checkAmount(order, req.getTotalAmount());
			if (!"1".equals(req.getServiceType()) && !"8".equals(req.getServiceType())) {
				throw new StandInServer.Refusal("不支持的支付方式");
			}
			ObjectNode pay = s.mapper.createObjectNode();
			pay.put("requestid", s.newId("PAY"));
			pay.put("orderid", req.getOrderId());
			pay.put("amount", req.getTotalAmount());
			pay.put("serviceType", req.getServiceType());
			pay.put("createtime", now());
			synchronized (s) {
				s.table("payRequests").add(pay);
			}
			Ybm9072Response rsp = new Ybm9072Response();
			rsp.setRequestPacket(pay.toString());
			rsp.setRequestUrl(s.url().replace("/rest", "/hongpay/") + req.getServiceType());
			return rsp;
		});
		s.on("ybm9061", call -> {
			Ybm9061Request req = call.req();
			ObjectNode order = order(s, call.user(), req.getOrderid(), "01", "订单不是待支付状态");
			checkAmount(order, req.getAmount());
			order.put("status", "02");
			order.put("paytime", now());
			s.say("order " + req.getOrderid() + " paid " + req.getAmount());
			return new Ybm9061Response();
		});
		s.on("ybm9075", call -> {
			call.user();
			Ybm9075Response rsp = new Ybm9075Response();
			for (JsonNode row : s.table("lotteries")) {
				ObjectNode lottery = (ObjectNode) row;
				if (!lottery.has("luckyUrl")) {
					// the campaign page, served by the stand-in
					lottery.put("luckyUrl", s.storeFile("lottery.html", lottery.path("page").asText().getBytes(StandardCharsets.UTF_8)));
				}
				rsp.setLuckyUrl(lottery.path("luckyUrl").asText());
				rsp.setStartTime(lottery.path("startTime").asText());
				rsp.setEndTime(lottery.path("endTime").asText());
				rsp.setTip(lottery.path("tip").asText());
			}
			return rsp;
		});

		// complaints
		s.on("ybm9064", call -> {
			Ybm9064Request req = call.req();
			ObjectNode order = order(s, call.user(), req.getOrderId(), null, null);
			String status = order.path("status").asText();
			if (!"04".equals(status) && !"13".equals(status)) {
				throw new StandInServer.Refusal("该订单不能申请退换货");
			}
			if (!Arrays.asList("1", "2", "3").contains(req.getComplainType())) {
				throw new StandInServer.Refusal("请选择退货、换货或退款");
			}
			ObjectNode c = s.mapper.createObjectNode();
			c.put("complainId", s.newId("C"));
			c.put("orderid", req.getOrderId());
			c.put("comment", req.getComment() == null ? "" : req.getComment());
			c.put("complainType", req.getComplainType());
			c.put("commentType", req.getCommentType());
			c.put("staffType", req.getStaffType());
			c.put("staffId", call.user());
			c.put("complainResult", "等待商家处理");
			c.put("creatTime", System.currentTimeMillis());
			synchronized (s) {
				s.table("complaints").add(c);
			}
			order.put("isComplain", "1");
			return new Ybm9064Response();
		});
		s.on("ybm9065", call -> {
			Ybm9065Request req = call.req();
			order(s, call.user(), req.getOrderId(), null, null);
			List<Ybm9065Response.OrderComplain> list = new ArrayList<>();
			for (ObjectNode c : s.rows("complaints", "orderid", req.getOrderId())) {
				Ybm9065Response.OrderComplain oc = new Ybm9065Response.OrderComplain();
				oc.setComplainId(c.path("complainId").asText());
				oc.setComment(c.path("comment").asText());
				oc.setComplainType(c.path("complainType").asText());
				oc.setCommentType(c.path("commentType").asText());
				oc.setStaffType(c.path("staffType").asText());
				oc.setStaffId(c.path("staffId").asText());
				oc.setComplainResult(c.path("complainResult").asText());
				oc.setCreatTime(new Timestamp(c.path("creatTime").asLong()));
				list.add(oc);
			}
			Ybm9065Response rsp = new Ybm9065Response();
			rsp.setComplainList(list);
			return rsp;
		});

		// appraisal
		s.on("ybm9034", call -> {
			Ybm9034Request req = call.req();
			ObjectNode order = order(s, call.user(), req.getOrderId(), "13", "订单不是待评价状态");
			for (String score : new String[] { req.getGoodscore(), req.getShopscoresd(), req.getShopscorefw(), req.getShopscorewl() }) {
				score(score, "请对店铺进行评分");
			}
			List<Ybm9034Request.SubOrderCommentInfo> subs = req.getSubcommentList();
			ArrayNode items = (ArrayNode) order.get("items");
			if (subs == null || subs.size() != items.size()) {
				throw new StandInServer.Refusal("请对商品进行评分");
			}
			ObjectNode appraisal = s.mapper.createObjectNode();
			appraisal.put("goodscore", req.getGoodscore());
			appraisal.put("shopscoresd", req.getShopscoresd());
			appraisal.put("shopscorefw", req.getShopscorefw());
			appraisal.put("shopscorewl", req.getShopscorewl());
			ArrayNode comments = appraisal.putArray("items");
			for (Ybm9034Request.SubOrderCommentInfo sub : subs) {
				if (!hasItem(items, sub.getSuborderid())) {
					throw new StandInServer.Refusal("订单商品不存在");
				}
				score(sub.getShopscorems(), "请对商品进行评分");
				ObjectNode c = comments.addObject();
				c.put("itemid", sub.getSuborderid());
				c.put("score", sub.getShopscorems());
				c.put("content", sub.getSubcontent());
			}
			order.put("appraisal", appraisal);
			order.put("status", "14");
			return new Ybm9034Response();
		});
	}

	/** Back office: the shop ships a paid order ("02" -> "04"). */
	public static void ship(StandInServer s, String orderid) {
		ObjectNode order = s.row("orders", "orderid", orderid);
		if (order == null || !"02".equals(order.path("status").asText())) {
			throw new IllegalStateException("only a paid order can be shipped: " + orderid);
		}
		order.put("status", "04");
		order.put("shiptime", now());
		s.say("order " + orderid + " shipped");
	}

	/** Back office: the shop answers the complaints of an order (the result the buyer reads in ybm9065). */
	public static void answerComplaint(StandInServer s, String orderid, String result) {
		List<ObjectNode> found = s.rows("complaints", "orderid", orderid);
		if (found.isEmpty()) {
			throw new IllegalStateException("no complaint on order " + orderid);
		}
		for (ObjectNode c : found) {
			c.put("complainResult", result);
		}
	}

	private static Ybm9022Response.CartItem cartItem(StandInServer s, ObjectNode line) throws StandInServer.Refusal {
		ObjectNode sku = sku(s, line.path("skuid").asText());
		ObjectNode spu = s.row("spus", "spuid", sku.path("spuid").asText());
		ObjectNode shop = s.row("shops", "shopid", sku.path("shopid").asText());
		int amount = quantity(line.path("amount").asText());
		BigDecimal price = new BigDecimal(sku.path("appprice").asText());
		Ybm9022Response.CartItem ci = new Ybm9022Response.CartItem();
		ci.setItemid(line.path("itemid").asText());
		ci.setBuyerid(line.path("buyer").asText());
		ci.setSkuid(sku.path("skuid").asText());
		ci.setGdsid(spu.path("spuid").asText());
		ci.setGdsname(spu.path("spuname").asText());
		ci.setCatid(spu.path("catid").asText());
		ci.setShopid(shop.path("shopid").asText());
		ci.setShopfullname(shop.path("shopname").asText());
		ci.setSkuprice(sku.path("guideprice").asText());
		ci.setDiscprice(price.toString());
		ci.setPayprice(price.toString());
		ci.setOrderamount(String.valueOf(amount));
		ci.setOrdermoney(price.multiply(new BigDecimal(amount)).toString());
		ci.setImage(s.image(spu.path("spuid").asText()));
		return ci;
	}

	private static ObjectNode cartLine(StandInServer s, String user, String itemid) throws StandInServer.Refusal {
		ObjectNode line = s.row("carts", "itemid", itemid);
		if (line == null || !user.equals(line.path("buyer").asText())) {
			throw new StandInServer.Refusal("购物车中没有该商品");
		}
		return line;
	}

	private static ObjectNode sku(StandInServer s, String skuid) throws StandInServer.Refusal {
		ObjectNode sku = s.row("skus", "skuid", skuid);
		if (sku == null) {
			throw new StandInServer.Refusal("商品不存在");
		}
		return sku;
	}

	private static int stock(StandInServer s, String skuid) throws StandInServer.Refusal {
		String stock = sku(s, skuid).path("stock").asText();
		return stock.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(stock);
	}

	private static int quantity(String amount) throws StandInServer.Refusal {
		try {
			int n = Integer.parseInt(amount.trim());
			if (n >= 1) {
				return n;
			}
		} catch (RuntimeException e) {
			// falls through to the refusal
		}
		throw new StandInServer.Refusal("商品数量不正确");
	}

	private static void score(String score, String msg) throws StandInServer.Refusal {
		if (score == null || !score.matches("[1-5]")) {
			throw new StandInServer.Refusal(msg);
		}
	}

	private static ObjectNode address(StandInServer s, String user, String addrid) throws StandInServer.Refusal {
		ObjectNode addr = s.row("addresses", "receivecode", addrid);
		if (addr == null || !user.equals(addr.path("buyer").asText())) {
			throw new StandInServer.Refusal("请选择收货人和收货地址");
		}
		return addr;
	}

	/** The buyer's usable coupon the request names (bookid or bookitemid = couponid), or null when none is named. */
	private static ObjectNode coupon(StandInServer s, String user, String bookid, String bookitemid) throws StandInServer.Refusal {
		if (bookid == null && bookitemid == null) {
			return null;
		}
		for (String id : new String[] { bookid, bookitemid }) {
			ObjectNode c = s.row("coupons", "couponid", id);
			if (c != null && user.equals(c.path("owner").asText()) && "0".equals(c.path("status").asText())
					&& (c.path("expiredate").asText().isEmpty() || c.path("expiredate").asText().compareTo(now().substring(0, 10)) >= 0)) {
				return c;
			}
		}
		throw new StandInServer.Refusal("优惠券不可用");
	}

	private static ObjectNode newOrder(StandInServer s, String user, String shopid, ObjectNode addr, String buyerMsg) {
		ObjectNode order = s.table("orders").addObject();
		order.put("orderid", s.newId("D"));
		order.put("buyer", user);
		order.put("shopid", shopid);
		order.put("status", "01");
		order.putArray("items");
		order.put("fee", "0.00");
		order.put("freight", "0");
		order.put("couponid", "");
		order.put("couponsfee", "0.00");
		order.put("createtime", now());
		order.put("addrid", addr.path("receivecode").asText());
		order.put("buyerMsg", buyerMsg);
		order.put("isComplain", "0");
		return order;
	}

	/** One line at the catalog's app price; the order's fee grows by price x amount. */
	private static void addItem(StandInServer s, ObjectNode order, String skuid, int amount) throws StandInServer.Refusal {
		ObjectNode sku = sku(s, skuid);
		ObjectNode spu = s.row("spus", "spuid", sku.path("spuid").asText());
		BigDecimal price = new BigDecimal(sku.path("appprice").asText());
		ObjectNode item = ((ArrayNode) order.get("items")).addObject();
		item.put("itemid", s.newId("SUB"));
		item.put("skuid", skuid);
		item.put("spuid", spu.path("spuid").asText());
		item.put("name", spu.path("spuname").asText());
		item.put("price", price.toString());
		item.put("amount", String.valueOf(amount));
		order.put("fee", new BigDecimal(order.path("fee").asText()).add(price.multiply(new BigDecimal(amount))).toString());
	}

	/** The coupon takes off its amount, at most the order's fee, and is used. */
	private static void useCoupon(ObjectNode order, ObjectNode coupon) {
		if (coupon == null) {
			return;
		}
		BigDecimal fee = new BigDecimal(order.path("fee").asText());
		order.put("couponid", coupon.path("couponid").asText());
		order.put("couponsfee", new BigDecimal(coupon.path("amount").asText()).min(fee).toString());
		coupon.put("status", "1");
	}

	/** The buyer's order, in the wanted status unless that is null. */
	private static ObjectNode order(StandInServer s, String user, String orderid, String status, String msg) throws StandInServer.Refusal {
		ObjectNode order = s.row("orders", "orderid", orderid);
		if (order == null || !user.equals(order.path("buyer").asText())) {
			throw new StandInServer.Refusal("订单不存在");
		}
		if (status != null && !status.equals(order.path("status").asText())) {
			throw new StandInServer.Refusal(msg);
		}
		return order;
	}

	static BigDecimal payable(ObjectNode order) {
		return new BigDecimal(order.path("fee").asText()).subtract(money(order, "couponsfee")).add(money(order, "freight"));
	}

	private static BigDecimal money(ObjectNode order, String field) {
		String v = order.path(field).asText();
		return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
	}

	private static void checkAmount(ObjectNode order, String amount) throws StandInServer.Refusal {
		try {
			if (amount != null && new BigDecimal(amount).compareTo(payable(order)) == 0) {
				return;
			}
		} catch (NumberFormatException e) {
			// falls through to the refusal
		}
		throw new StandInServer.Refusal("支付金额与订单金额不符");
	}

	private static String count(StandInServer s, String user, String status) {
		int n = 0;
		for (ObjectNode order : s.rows("orders", "buyer", user)) {
			if (status.equals(order.path("status").asText())) {
				n++;
			}
		}
		return String.valueOf(n);
	}

	private static final Map<String, String> STATUS_DESC = new LinkedHashMap<>();
	static {
		STATUS_DESC.put("01", "未支付");
		STATUS_DESC.put("02", "待发货");
		STATUS_DESC.put("04", "待收货");
		STATUS_DESC.put("13", "待评价");
		STATUS_DESC.put("14", "已评价");
		STATUS_DESC.put("21", "已取消");
	}

	private static Ybm9028Response.OrderMainInfo orderInfo(StandInServer s, ObjectNode order, String lbs) {
		Ybm9028Response.OrderMainInfo info = new Ybm9028Response.OrderMainInfo();
		String status = order.path("status").asText();
		info.setOrderId(order.path("orderid").asText());
		info.setStatus(status);
		info.setStatusDesc(STATUS_DESC.containsKey(status) ? STATUS_DESC.get(status) : status);
		info.setOrderDate(order.path("createtime").asText());
		info.setPrice(new BigDecimal(order.path("fee").asText()).toString());
		info.setCouponsfee(money(order, "couponsfee").toString());
		info.setRealexpressfee(money(order, "freight").toString());
		info.setDelayflag("1".equals(order.path("delayflag").asText()) ? "1" : "0");
		info.setIsComplain("1".equals(order.path("isComplain").asText()) ? "1" : "0");
		info.setShopInfo(shopInfo(s, order.path("shopid").asText(), lbs));
		List<Ybm9028Response.OrderInfo> items = new ArrayList<>();
		for (JsonNode item : order.path("items")) {
			Ybm9028Response.OrderInfo oi = new Ybm9028Response.OrderInfo();
			BigDecimal price = new BigDecimal(item.path("price").asText());
			oi.setSuborder(item.path("itemid").asText());
			oi.setSkuid(item.path("skuid").asText());
			oi.setGdsid(item.path("spuid").asText());
			oi.setGdsname(item.path("name").asText());
			oi.setOrderamount(item.path("amount").asText());
			oi.setOrderprice(price.toString());
			oi.setOrdermoney(price.multiply(new BigDecimal(item.path("amount").asText())).toString());
			oi.setImage(s.image(item.path("spuid").asText()));
			items.add(oi);
		}
		info.setOrderInfos(items);
		info.setOrderName(items.isEmpty() ? "" : items.get(0).getGdsname());
		return info;
	}

	private static ShopInfo shopInfo(StandInServer s, String shopid, String lbs) {
		ShopInfo info = new ShopInfo();
		ObjectNode shop = s.row("shops", "shopid", shopid);
		info.setShopid(shopid);
		info.setImages(new ArrayList<String>());
		info.setProps(new ArrayList<String>());
		if (shop == null) {
			return info;
		}
		info.setShopname(shop.path("shopname").asText());
		info.setShopaddr(shop.path("shopaddr").asText());
		info.setServicecall(shop.path("servicecall").asText());
		info.setOrders(shop.path("orders").asText());
		info.getImages().add(s.image(shopid));
		if (lbs != null && lbs.contains(",") && shop.path("lbs").asText().contains(",")) {
			info.setShopdistance(distance(lbs, shop.path("lbs").asText()));
		}
		return info;
	}


	private static int index(ArrayNode table, JsonNode row) {
		int i = 0;
		for (Iterator<JsonNode> it = table.getElements(); it.hasNext(); i++) {
			if (it.next() == row) {
				return i;
			}
		}
		return -1;
	}

	private static boolean hasItem(ArrayNode items, String itemid) {
		for (JsonNode item : items) {
			if (item.path("itemid").asText().equals(itemid)) {
				return true;
			}
		}
		return false;
	}

	static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}
}
