/*
 * Exercises the address list and edit pages, with a sign-in through PageRunner before each test.
 * The tests cover listing the one stored address, editing it and reading the change on a freshly
 * built list page, and the checks the edit page makes before a new address is sent. Every page is
 * built with Robolectric, and the tests wait on a condition before asserting. The list helper
 * looks the ListView up by id on each call, so it can return null before the layout has it.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.AddressDetailVO;
import cn.raldevex.mmbclient.page.AddressEditActivity;
import cn.raldevex.mmbclient.page.AddressInfoActivity;
import cn.raldevex.mmbclient.view.EditView;

/** The address list of the signed-in user, as the user centre opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddressInfoFragmentTest {

	@Before
	public void signIn() throws Exception {
		PageRunner.signInOnTheLoginPage();
	}

	@Test
	public void listsTheStoredAddresses() throws Exception {
		Activity page = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
		// Both the view and its adapter are checked, because asking a null adapter for its count
		// would throw.
		PageRunner.waitUntil(() -> list(page) != null && list(page).getAdapter() != null);
		assertEquals(1, list(page).getAdapter().getCount());
		// the list page with its add button on screen; the empty page's picture and button are not
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, R.id.addresslist_add_button, "新增收货地址");
		PageRunner.onScreen(root, R.id.address_list, null);
		// A null result from shown means the view is not on screen, which confirms that the
		// empty-state picture and button are hidden.
		assertEquals(null, PageRunner.shown(root, R.id.image_empty_bg));
		assertEquals(null, PageRunner.shown(root, R.id.address_list_button));
		// the row: name, phone and address; the default mark's words set the default, they open no edit page
		PageRunner.onScreen(root, R.id.title, "张三");
		PageRunner.onScreen(root, R.id.subtitle, "13800000000");
		PageRunner.onScreen(root, R.id.count_textview, "世纪大道1号");
		// The empty loop drains every queued intent, so the null check after the tap sees only
		// what the tap itself started.
		while (shadowOf(page).getNextStartedActivity() != null) {
			// pages started before this one (the sign-in's)
		}
		PageRunner.tap(PageRunner.onScreen(root, R.id.price_text, "默认地址"));
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void editingAnAddressSavesItOnTheServer() throws Exception {
		Activity page = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
		// At least one row must exist, so that the edit button is there to tap.
		PageRunner.waitUntil(() -> list(page) != null && list(page).getChildCount() > 0);
		PageRunner.tap(PageRunner.onScreen(page.getWindow().getDecorView(), R.id.hint_text, "编辑"));
		Intent edit = shadowOf(page).getNextStartedActivity();
		assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());

		// The edit page is built from the intent the list page started, so it receives that
		// intent's extras.
		Activity editPage = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
		PageRunner.waitUntil(() -> editPage.findViewById(R.id.saveButton) != null);
		PageRunner.type(editPage, R.id.reNameEdit, "李四");
		PageRunner.type(editPage, R.id.phoneEditView, "13900000000");
		PageRunner.type(editPage, R.id.detailAddressView, "世纪大道1号");
		editPage.findViewById(R.id.saveButton).performClick();
		PageRunner.waitUntil(() -> "已修改成功".equals(ShadowToast.getTextOfLatestToast()));

		// A new list page is built, so the name is read from a fresh load rather than from the
		// first page's adapter.
		Activity again = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
		PageRunner.waitUntil(() -> list(again) != null && list(again).getAdapter() != null);
		// Item 0 is the edited address, because the list held a single entry.
		assertEquals("李四", ((AddressDetailVO) list(again).getAdapter().getItem(0)).username);
	}

	@Test
	public void aNewAddressIsCheckedBeforeItIsSent() throws Exception {
		Activity page = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
		PageRunner.waitUntil(() -> list(page) != null && list(page).getAdapter() != null);
		page.findViewById(R.id.addresslist_add_button).performClick();
		Activity editPage = Robolectric.buildActivity(AddressEditActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		PageRunner.waitUntil(() -> editPage.findViewById(R.id.saveButton) != null);
		EditView name = (EditView) editPage.findViewById(R.id.reNameEdit);
		EditView phone = (EditView) editPage.findViewById(R.id.phoneEditView);

		// Each save stops at the first check that fails, in the order name, phone, address; every
		// later step fixes the field that the step before it rejected.
		name.getEditText().setText("Tom");
		editPage.findViewById(R.id.saveButton).performClick();
		assertEquals("请输入中文姓名", ShadowToast.getTextOfLatestToast());

		name.getEditText().setText("王五");
		// This number has eleven digits, like the accepted one, so its length is not why it fails.
		phone.getEditText().setText("11800000000");
		editPage.findViewById(R.id.saveButton).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		phone.getEditText().setText("13900000000");
		// With name and phone accepted, only the unchosen address region is left to fail.
		editPage.findViewById(R.id.saveButton).performClick();
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.address_list);
	}
}
