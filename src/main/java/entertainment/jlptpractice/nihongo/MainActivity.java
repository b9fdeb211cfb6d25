/*
 * Main screen with a navigation drawer and a tabbed pager. The drawer menu is built from the
 * category list handed to catagoryCallback, plus a fixed Kanji entry. Choosing an entry either
 * opens the kanji screen or, for each matching KyuType, tells every attached OnUpdateFrgListenner
 * fragment to update and reload. The pages can ask for the pager position and whether the menu has
 * been filled.
 */
package entertainment.jlptpractice.nihongo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.platform.library.PagerSlidingTabStrip;
import com.platform.utility.Utility;

import java.util.List;

import entertainment.jlptpractice.nihongo.adapter.MainPagerAdapter;
import entertainment.jlptpractice.nihongo.configuration.Config;
import entertainment.jlptpractice.nihongo.enumtype.KyuType;
import entertainment.jlptpractice.nihongo.interfaces.OnJpltFragmentCallback;
import entertainment.jlptpractice.nihongo.interfaces.OnUpdateFrgListenner;
import entertainment.jlptpractice.nihongo.model.CatagoryModel;

/**
 * The main screen: the levels in the drawer, the JLPT and Practice pages in the pager.
 */
public class MainActivity extends CompactActivityBase implements OnJpltFragmentCallback, NavigationView.OnNavigationItemSelectedListener {
    public ViewPager pager;
    public PagerSlidingTabStrip tabs;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    private boolean isLoadedNavigationMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        setWidthPercent(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // With the up arrow enabled, syncState shows the drawer toggle's icon for the drawer's
        // current state.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();

        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer; other items go to
        // the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    // The server's categories are the levels of the drawer, then the Kanji entry
    @Override
    public void catagoryCallback(List<CatagoryModel> listCatagories) {
        Menu menu = navigationView.getMenu();
        // Clearing first means a repeated callback replaces the menu instead of adding duplicate
        // entries.
        menu.clear();
        for (CatagoryModel catagory : listCatagories)
            menu.add(Menu.NONE, catagory.getId(), Menu.NONE, catagory.getName());
        // Config.KANJI_NAV must differ from every category id, since the item id alone decides
        // that the kanji screen opens.
        menu.add(Menu.NONE, Config.KANJI_NAV, Menu.NONE, R.string.kanji);
        isLoadedNavigationMenu = true;
    }

    @Override
    public int getSelectedFragmentIndex() {
        return pager.getCurrentItem();
    }

    @Override
    public boolean isLoadedNavigationMenu() {
        return isLoadedNavigationMenu;
    }

    // A level reloads both pages for it; the Kanji entry opens the kanji screen
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        if (item.getItemId() == Config.KANJI_NAV) {
            startActivity(new Intent(this, KanjiActivity.class));
            // Returning false leaves the kanji entry unmarked as the selected drawer item.
            return false;
        }
        for (KyuType kyu : KyuType.values()) {
            // A level matches when its enum name appears anywhere in the title, case ignored. A
            // title holding several names sends each one in turn, in declaration order.
            if (!Utility.containIgnoreCase(item.getTitle().toString(), kyu.name()))
                continue;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OnUpdateFrgListenner) {
                    ((OnUpdateFrgListenner) fragment).updateNKyuList(kyu);
                    ((OnUpdateFrgListenner) fragment).reLoadNKyuType();
                }
            }
        }
        return true;
    }
}
