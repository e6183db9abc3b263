package im.zego.zim.zpns;

public final class R {

    private R() { }

    public static final class string {
        /**
         * The name of the application
         */
        public static int app_name = 0x7f130057;
        private string() { }
    }
}
