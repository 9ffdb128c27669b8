package com.galtevel.icleanpower.view.personmanagement;

/**
 * Holds the domain row that /domain/queryDomainByUserId lists (RetMsg&lt;List&lt;Domain&gt;&gt;), read
 * by the station creation base info step and the resource picker. Domains are picked on screen
 * through ResDomainSelectActivity; this class itself is never started.
 */
public class DomainSelectActivity {

    public static class Domain {
        private long id;
        private long pid;
        private String domainName;

        public long getId() {
            return id;
        }

        public long getPid() {
            return pid;
        }

        public String getDomainName() {
            return domainName;
        }
    }
}
