package app.permission;

import com.baidu.icloud.R;

import java.util.List;

public final class PermissionReasonHandler implements e.p.a.b.a {

    public static final PermissionReasonHandler instance = new PermissionReasonHandler();

    @Override
    public final void a(e.p.a.d.b request, List deniedList) {
        String message = e.d.a.a.b.f().getString(R.string.permission_reason);
        String surelabel = e.d.a.a.b.f().getString(R.string.OK);
        String denyLabel = e.d.a.a.b.f().getString(R.string.cancel);
        request.a.c(request.b, true, deniedList, message, surelabel, denyLabel);
    }
}
