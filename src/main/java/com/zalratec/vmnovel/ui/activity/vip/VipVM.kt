/*
 * Drives a VIP purchase screen. On creation it shows the cached VIP status, loads products and
 * payment methods from the server, refreshes the user's info and listens for charge events.
 * Products and payment methods sit in one combined list (products, then a divider, then payment
 * methods) and also in two separate lists. Tapping an item sets the shared productId, payId and
 * totalPrice and tells the bound RecyclerView to redraw through a SingleLiveEvent;
 * FunUtils.tmp_vip == "1" picks the combined list or the separate ones. apiPay orders with the
 * current productId and payId, keeps orderId and opens the returned URL, and apiCheckOrderStatus
 * later checks that orderId and updates the app-wide VIP state.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.databinding.ObservableList
import android.graphics.Color
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.entity.VipAtResp
import com.zalratec.vmnovel.data.entity.VipChargeEvent
import com.zalratec.vmnovel.data.entity.VipOrderBackResp
import com.zalratec.vmnovel.data.entity.VipOrderResp
import com.zalratec.vmnovel.data.entity.VipStatusEvent
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.UserManager

import io.reactivex.functions.Consumer

import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

class VipVM(application: Application) : BaseViewModel<BaseRepository>(application) {
    /**
     * productSize and payWaySize count the items from apiVipProduct. The click handlers and redraw
     * ranges use them to find the product block at the start of observableList and the
     * payment-method block at its end.
     */
    var productSize: Int = 0
    var payWaySize: Int = 0
    /**
     * The current selection. Both start at 0 and change only when an item arrives with is_select
     * == 1 or is tapped; apiPay sends whatever values they hold.
     */
    var payId = 0
    var productId = 0
    /**
     * Set by apiPay after an order succeeds and read by apiCheckOrderStatus, which does nothing
     * while it is null.
     */
    var orderId: String? = null
    /*VIP信息*/
    var isVip: ObservableField<Boolean> = ObservableField()
    /**
     * Holds the expiry date for VIP users, or a fixed promotional line for everyone else.
     */
    var isExpireData: ObservableField<String> = ObservableField()
    var vipTip: ObservableField<String> = ObservableField()
    var vipTipButton: ObservableField<String> = ObservableField()
    /**
     * Shows a fixed starting price until a preselected or tapped product replaces it through
     * changePrice.
     */
    var totalPrice: ObservableField<String> = ObservableField("￥12")

    var backClickCommand: BindingCommand<Any> = BindingCommand(BindingAction { this.finish() })
    /*联系客服*/
    var contackServerClickCommand: BindingCommand<Any> = BindingCommand(BindingAction { })
    /*用户协议*/
    var protocolView: BindingCommand<View> = BindingCommand(object : BindingConsumer<View> {
        // Gives the bound TextView a sentence with the app name inside it. Each of the three
        // bracketed titles gets a colour span and a MyClickableSpan over the same range, and the
        // ranges are found in the joined string, so a name of any length gives the right offsets.
        override fun call(view: View) {
            if (view is TextView) {
                val title = "3、开通VIP会员则默认您已同意" + view.context.resources.getString(R.string.app_name) + "《用户协议》、《隐私权协议》、《会员协议服务》。"
                val ss = SpannableString(title)
                val agreementLink = MyClickableSpan(FunUtils.getResourceString(R.string.AGREEMENT_URL), "用户协议")
                val privacyLink = MyClickableSpan(FunUtils.getResourceString(R.string.PRIVACY_URL), "隐私权协议")
                val memberLink = MyClickableSpan(FunUtils.getResourceString(R.string.COPYRIGHT_URL), "会员协议服务")
                val agreementColor = ForegroundColorSpan(ContextCompat.getColor(view.context, R.color._F05223))
                val privacyColor = ForegroundColorSpan(ContextCompat.getColor(view.context, R.color._F05223))
                val memberColor = ForegroundColorSpan(ContextCompat.getColor(view.context, R.color._F05223))
                // The three search strings are literal parts of title, so each indexOf finds a
                // position. Each end is start plus the title's length and is exclusive; for 《用户协议》
                // that is start + 6.
                val startAgreementRegion = title.indexOf("《用户协议》")
                val endAgreementRegion = startAgreementRegion + "《用户协议》".length
                val startPrivacyRegion = title.indexOf("《隐私权协议》")
                val endPrivacyRegion = startPrivacyRegion + "《隐私权协议》".length
                val startMemberRegion = title.indexOf("《会员协议服务》")
                val endMemberRegion = startMemberRegion + "《会员协议服务》".length
                ss.setSpan(agreementColor, startAgreementRegion, endAgreementRegion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(privacyColor, startPrivacyRegion, endPrivacyRegion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(memberColor, startMemberRegion, endMemberRegion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(agreementLink, startAgreementRegion, endAgreementRegion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(privacyLink, startPrivacyRegion, endPrivacyRegion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(memberLink, startMemberRegion, endMemberRegion, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod the ClickableSpans get no touch events, so the links
                // would not respond.
                view.setMovementMethod(LinkMovementMethod.getInstance())//不设置 没有点击事件
                view.setHighlightColor(Color.parseColor("#36969696"))
                view.text = ss
            }
        }
    })
    val selfView: ObservableField<String> = ObservableField("view")
    /*购买*/
    var buyCommand: BindingCommand<View> = BindingCommand(object : BindingConsumer<View> {
        override fun call(view: View) {
            this@VipVM.apiPay()
        }
    })
    /**
     * Carries the index of the tapped item in the combined list, so the observer can tell a
     * product tap from a payment-method tap.
     */
    val notifyDataChange = SingleLiveEvent<Int>()
    var recyclerView: BindingCommand<View> = BindingCommand(object : BindingConsumer<View> {
        override fun call(view: View) {
            // observeForever ignores lifecycle, so the observer stays active as long as the event
            // lives. Each call of this command registers one more observer on the same event.
            notifyDataChange.observeForever(Observer { pos ->
                if (view is RecyclerView) {
                    // Positions up to productSize (products and the divider) redraw the product
                    // block. With 3 products and 2 methods the list is [P,P,P,D,W,W]; a tap at 4
                    // takes the else branch, which starts at 6 - 2 - 1 = 3, the divider.
                    if (pos!! <= productSize) {
                        view.adapter!!.notifyItemRangeChanged(0, productSize)
                    } else {
                        view.adapter!!.notifyItemRangeChanged(observableList.size - payWaySize - 1, observableList.size)
                    }
                }
            })
        }
    })

    /**
     * Used when the products and payment methods are shown in separate lists. The observer ignores
     * the posted index and redraws the whole payment-method list.
     */
    val notifyPayDataChange = SingleLiveEvent<Int>()
    var recyclerViewPay: BindingCommand<View> = BindingCommand(object : BindingConsumer<View> {
        override fun call(view: View) {
            notifyPayDataChange.observeForever(Observer<Int> {
                if (view is RecyclerView) {
                    view.adapter!!.notifyItemRangeChanged(0, payWaySize)
                }
            })
        }
    })

    /**
     * The product counterpart of notifyPayDataChange; it redraws all productSize rows whatever
     * index is posted.
     */
    val notifyProductDataChange = SingleLiveEvent<Int>()
    var recyclerViewProduct: BindingCommand<View> = BindingCommand(object : BindingConsumer<View> {
        override fun call(view: View) {
            notifyProductDataChange.observeForever(Observer<Int> {
                if (view is RecyclerView) {
                    view.adapter!!.notifyItemRangeChanged(0, productSize)
                }
            })
        }
    })

    var observableList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    /**
     * Picks a layout from each item's type string; anything that is not PRODUCT or PAY_WAY, in
     * practice the divider, gets the divider layout.
     */
    var itemBinding = ItemBinding.of<MultiItemViewModel<*>> { binding, _, item ->
        when (item.itemType) {
            PRODUCT -> binding.set(BR.viewModel, R.layout.it_vipat_product2)
            PAY_WAY -> binding.set(BR.viewModel, R.layout.it_vipat_pay_way)
            else -> binding.set(BR.viewModel, R.layout.it_divider_line5)
        }
    }

    /**
     * The same ProductVM instances as in observableList, bound to a single product layout for the
     * split screen.
     */
    var observableProductList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    var itemProductBinding = ItemBinding.of<MultiItemViewModel<*>> { binding, _, _ ->
        binding.set(BR.viewModel, R.layout.it_vipat_product2)
    }

    var observablePayWayList: ObservableList<MultiItemViewModel<*>> = ObservableArrayList()
    var itemPayWayBinding = ItemBinding.of<MultiItemViewModel<*>> { binding, _, _ ->
        binding.set(BR.viewModel, R.layout.it_vipat_pay_way)
    }

    /**
     * subscribeEvent runs first, so a charge event is heard before the network calls return.
     * getVipStatus fills the header from cached data at once, and apiVipProduct and apiUserInfo
     * refine it later.
     */
    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().trackEvent("vip页面")
        this.subscribeEvent()
        this.getVipStatus()
        this.apiVipProduct()
        this.apiUserInfo()
    }

    /**
     * Reads the cached sysInitBean and returns without changes if it or its user_info is missing.
     * The non-VIP branch does not set isVip, so isVip keeps its earlier value, which starts as
     * null.
     */
    fun getVipStatus() {
        var bean = XsApp.getInstance().sysInitBean
        if (bean?.user_info == null) return
        if (bean.user_info!!.is_vip == 1) {//VIP
            isVip.set(true)
            isExpireData.set(bean.user_info?.vip_expire)
            vipTip.set("已开通VIP")
            vipTipButton.set("立即续费")
        } else {//非vip
            isExpireData.set("会员全场无广告")
            vipTip.set("暂未开通VIP")
            vipTipButton.set("立即开通")
        }
    }

    /**
     * Opens its URL with its title in WebsiteAt. updateDrawState only turns underline off and
     * skips the default link styling, so the colour comes from the ForegroundColorSpan set over
     * the same range.
     */
    internal inner class MyClickableSpan(private val url: String, private val title: String) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            WebsiteAt.start(widget.context, url, title)
        }

    }

    /**
     * 获取vip价格列表
     */
    private fun apiVipProduct() {
        // Shows the loading dialog; onFinish dismisses it after success or failure.
        showDialog()
        BookApi.getInstanceStatic().vipProduct.subscribe(object : ApiSubscriber<VipAtResp>() {
            override fun getClassType(): Class<VipAtResp> {
                return VipAtResp::class.java
            }

            // Builds the lists in a fixed order: products, one divider, then payment methods.
            // Creating each ProductVM or PayWayVM may set productId, payId and totalPrice when the
            // server marks that item as selected.
            override fun onSuccess(response: VipAtResp) {
                super.onSuccess(response)
                if (response.result != null) {

                    if (response.result!!.product != null) {
                        for (product in response.result!!.product!!) {
                            val productVM = ProductVM(this@VipVM, product)
                            productVM.multiItemType(PRODUCT)
                            observableProductList.add(productVM)
                        }
                        productSize = response.result!!.product!!.size
                        // The same item objects are placed in both lists, so a change to isSelect
                        // shows in whichever layout is bound.
                        observableList.addAll(observableProductList)
                    }
                    // The divider is added even when product or method is null, so observableList
                    // is not empty after any response that has a result.
                    val divider = MultiItemViewModel<VipVM>(this@VipVM)
                    divider.multiItemType(DIVIDER)
                    observableList.add(divider)
                    if (response.result!!.method != null) {
                        for (method in response.result!!.method!!) {
                            val payWayVM = PayWayVM(this@VipVM, method)
                            payWayVM.multiItemType(PAY_WAY)
                            observablePayWayList.add(payWayVM)
                        }
                        payWaySize = response.result!!.method!!.size
                        observableList.addAll(observablePayWayList)
                    }
                }
            }

            override fun onFinish(s: Boolean, response: VipAtResp?, e: Throwable?) {
                super.onFinish(s, response, e)
                dismissDialog()
            }
        })
    }

    /**
     * Holds one product's display strings as LiveData. If the server marks the product as
     * selected, creating it sets the shared total price and productId.
     */
    inner class ProductVM(viewModel: VipVM, productBean: VipAtResp.ProductBean) : MultiItemViewModel<VipVM>(viewModel) {
        var productBean: MutableLiveData<VipAtResp.ProductBean> = MutableLiveData()
        var old_price: MutableLiveData<String> = MutableLiveData()
        var dailyPrice: MutableLiveData<String> = MutableLiveData()
        var price: MutableLiveData<String> = MutableLiveData()

        var isSelect: MutableLiveData<Boolean> = MutableLiveData()

        lateinit var currentView: BindingCommand<View>
        //条目的点击事件
        lateinit var itemClick: BindingCommand<Any>

        init {
            this.productBean.value = productBean
            old_price.value = "￥" + productBean.old_price
            price.value = "￥" + productBean.price
            val select = productBean.is_select == 1
            if (select) {
                changePrice("￥" + productBean.price)
                productId = productBean.product_id
            }
            // Price per day is price divided by period, formatted by FunUtils.df. For example,
            // price "30" and period 30 give "￥" + df.format(1.0) + " / 天".
            dailyPrice.value = "￥" + FunUtils.df.format(productBean.price.toFloat() / productBean.period) + " / 天"
            isSelect.value = select
            currentView = BindingCommand(BindingConsumer<View> { })
            itemClick = BindingCommand(BindingAction {
                // Tapping the item that is already selected does nothing. In the combined layout
                // the loop clears the first productSize entries of observableList; the cast works
                // because products were added first.
                if (!isSelect.value!!) {
                    if (FunUtils.tmp_vip == "1") {
                        val index = viewModel.observableList.indexOf(this@ProductVM)
                        changePrice("￥" + productBean.price)
                        productId = productBean.product_id
                        for (i in 0 until productSize) {
                            val product = observableList[i] as ProductVM
                            product.isSelect.value = false
                        }
                        this@ProductVM.isSelect.value = true
                        notifyDataChange.value = index
                    } else {
                        // In the split layout, selection is cleared and set in
                        // observableProductList instead, and the redraw goes through
                        // notifyProductDataChange.
                        val index = viewModel.observableProductList.indexOf(this@ProductVM)
                        changePrice("￥" + productBean.price)
                        productId = productBean.product_id
                        for (i in 0 until productSize) {
                            val product = observableProductList[i] as ProductVM
                            product.isSelect.value = false
                        }
                        this@ProductVM.isSelect.value = true
                        notifyProductDataChange.value = index
                    }
                }
            })
        }
    }

    /**
     * Holds one payment method. If the server marks it as selected, creating it sets payId; taps
     * move the selection the same way ProductVM does.
     */
    inner class PayWayVM(viewModel: VipVM, methodBean: VipAtResp.MethodBean) : MultiItemViewModel<VipVM>(viewModel) {
        var methodBean: MutableLiveData<VipAtResp.MethodBean> = MutableLiveData()

        var isSelect: MutableLiveData<Boolean> = MutableLiveData()

        //条目的点击事件
        lateinit var itemClick: BindingCommand<Any>

        init {
            this.methodBean.value = methodBean
            isSelect.value = methodBean.is_select == 1
            if (methodBean.is_select == 1) {
                payId = methodBean.pay_id
            }
            itemClick = BindingCommand(BindingAction {
                if (!isSelect.value!!) {
                    if (FunUtils.tmp_vip == "1") {
                        val index = viewModel.observableList.indexOf(this@PayWayVM)
                        // Payment methods are the last payWaySize entries of observableList. With
                        // a list size of 6 and 2 methods, indices 4 and 5 are cleared.
                        val startLen = observableList.size - payWaySize
                        for (i in startLen until observableList.size) {
                            val payWay = observableList[i] as PayWayVM
                            payWay.isSelect.value = false
                        }
                        this@PayWayVM.isSelect.value = true
                        payId = methodBean.pay_id
                        notifyDataChange.value = index
                    } else {
                        val index = viewModel.observablePayWayList.indexOf(this@PayWayVM)
                        for (i in 0 until observablePayWayList.size) {
                            val payWay = observablePayWayList[i] as PayWayVM
                            payWay.isSelect.value = false
                        }
                        this@PayWayVM.isSelect.value = true
                        payId = methodBean.pay_id
                        notifyPayDataChange.value = index

                    }
                }

            })
        }
    }

    /**
     * Does nothing until apiVipProduct has put items in observableList. It runs from the buy
     * button and from a VipChargeEvent on the RxBus.
     */
    fun apiPay() {
        if (observableList.size > 0) {
            showDialog()
            BookApi.getInstance().postOrder(productId, payId).subscribe(object : ApiSubscriber<VipOrderResp>() {
                override fun getClassType(): Class<VipOrderResp> {
                    return VipOrderResp::class.java
                }

                override fun onSuccess(response: VipOrderResp) {
                    super.onSuccess(response)

                    if (response.result != null) {
                        // orderId is saved before the page opens so that apiCheckOrderStatus can
                        // check it when the user comes back.
                        orderId = response.result?.order_id

                        // For method "POST" the URL is taken inside an Observable that is
                        // subscribed on the io scheduler and observed on the main thread;
                        // otherwise it opens at once. Both paths start ACTION_VIEW from the
                        // application context, which Android only allows with
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (response.result!!.method == "POST") {
                            Observable.just("").map(Func1<String, String?> { response.result?.url }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action1<String?> { url ->
                                XsApp.getInstance().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            })
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(response.result?.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            XsApp.getInstance().startActivity(intent)
                        }
                    }
                    // The server message is shown only when the response has no result.
                    if (response.result == null && response.message != null) {
                        showDialog(response.message!!)
                    }
                }

                override fun onFail(reason: String) {
                    super.onFail(reason)
                    showDialog("下单失败，请稍后再试...")
                }

                override fun onFinish(s: Boolean, response: VipOrderResp?, e: Throwable?) {
                    super.onFinish(s, response, e)
                    dismissDialog()
                }
            })
        }
    }

    /**
     * The single place totalPrice is written, called by ProductVM on creation or tap.
     */
    fun changePrice(price: String) {
        this.totalPrice.set(price)
    }

    /**
     * 查询订单状态
     */
    fun apiCheckOrderStatus(isOnResume: Boolean, context: Activity) {
        // Status 2 marks the user as VIP in XsApp and the cached sysInitBean, refreshes the header
        // and posts VipStatusEvent. Any status other than 1 then shows the result dialog; status 1
        // shows the confirm dialog only when isOnResume is true.
        if (orderId != null) {
            BookApi.getInstance().orderBack(orderId!!).subscribe(object : ApiSubscriber<VipOrderBackResp>() {
                override fun getClassType(): Class<VipOrderBackResp> {
                    return VipOrderBackResp::class.java
                }

                override fun onSuccess(response: VipOrderBackResp) {
                    super.onSuccess(response)
                    if (response.result != null) {
                        if (response.result!!.status == 2) {
                            XsApp.isVip = true
                            XsApp.getInstance().sysInitBean.user_info?.is_vip = 1
                            XsApp.getInstance().sysInitBean.user_info?.vip_expire = response.result?.vip_expire
                            getVipStatus()
                            EventBus.getDefault().post(VipStatusEvent())
                        }
                        if (response.result!!.status != 1) {// 显示充值结果
                            DialogUtils.showVipOpenResultDialog(context, response.result!!)
                        } else if (isOnResume) {// 返回应用时
                            DialogUtils.showVipOpenSureDialog(context)
                        }
                    }
                }

                override fun onFail(reason: String) {
                    super.onFail(reason)
                    showDialog("下单失败，请稍后再试...")
                }

                override fun onFinish(s: Boolean, response: VipOrderBackResp?, e: Throwable?) {
                    super.onFinish(s, response, e)
                    dismissDialog()
                }
            })
        }
    }

    /**
     * 获取用户信息
     */
    fun apiUserInfo() {
        BookApi.getInstance().userInfo.subscribe(object : ApiSubscriber<UserInfoResp>() {
            override fun getClassType(): Class<UserInfoResp> {
                return UserInfoResp::class.java
            }

            // Saves the returned user info and sets both XsApp.isVip and isVip. For a VIP, vipTip
            // gets vip_expire from the cached sysInitBean, not from this response.
            override fun onSuccess(response: UserInfoResp) {
                if (response.result != null) {
                    UserManager.saveUserInfo(response.result)
                    if (response.result?.is_vip == 1) {
                        XsApp.isVip = true
                        isVip.set(true)
                        vipTip.set(XsApp.getInstance().sysInitBean?.user_info?.vip_expire)
                    } else {
                        XsApp.isVip = false
                        isVip.set(false)
                        vipTip.set("")
                    }
                }
            }
        })
    }

    /**
     * 订阅事件
     */
    fun subscribeEvent() {
        // Registered through addSubscribe on BaseViewModel. Each VipChargeEvent from the RxBus
        // triggers apiPay on the Android main thread.
        this.addSubscribe(RxBus.getDefault().toObservable(VipChargeEvent::class.java).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Consumer<VipChargeEvent> {

            @Throws(Exception::class)
            override fun accept(msgEvent: VipChargeEvent) {
                apiPay()
            }
        }))
    }

    companion object {
        /**
         * The type keys that itemBinding compares to pick a layout, and that apiVipProduct sets on
         * each item.
         */
        val PRODUCT = "product"
        val PAY_WAY = "pay_way"
        val DIVIDER = "divider"
    }
}
