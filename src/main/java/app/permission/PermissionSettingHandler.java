package app.permission;

import com.baidu.icloud.R;

import java.util.List;

public final class PermissionSettingHandler implements e.p.a.b.b {

    public static final PermissionSettingHandler instance = new PermissionSettingHandler();

    @Override
    public final void a(e.p.a.d.c request, List deniedList) {
        String message = e.d.a.a.b.f().getString(R.string.permission_in_setting);
        String surelabel = e.d.a.a.b.f().getString(R.string.OK);
        String denyLabel = e.d.a.a.b.f().getString(R.string.cancel);
        request.a.c(request.b, false, deniedList, message, surelabel, denyLabel);
    }
}
