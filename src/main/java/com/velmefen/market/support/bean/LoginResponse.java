/*
 * Models a login result: the data part carries the session token, the user's identity and contact
 * fields, and a resource tree built from nested node types five levels deep. Each level is its own
 * static class; the first level has only a tag and children, the three middle levels add a name
 * and a type, and the last level has no children list, so the shown types cannot hold a node below
 * it. All accessors store or return the given reference without checks or copies.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 登录；resource 为权限树，每个节点存成一条 ButtonControl
 */
public class LoginResponse extends BaseResponse {

    /**
     * Null until setData runs, so a read such as getData().getToken() needs it set first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Data part of the login result; plain fields with no derived values, each null (or 0 for id)
     * until set.
     */
    public static class DataBean {

        /**
         * Held as received; nothing here refreshes, clears or checks it.
         */
        private String token;
        private String username;
        private String uuid;
        /**
         * An int, so an absent value reads as 0, unlike the String fields beside it, which read as
         * null.
         */
        private int id;
        private String name;
        private String openId;
        private String role;
        private String environment;
        private String depName;
        private String mobile;
        /**
         * roleName and role are separate strings; nothing here keeps them consistent.
         */
        private String roleName;
        private String staffName;
        /**
         * Top of the tree: each ResourceBean is one first-level node, and its descendants hang off
         * its children list.
         */
        private List<ResourceBean> resource;

        /**
         * Returns the stored token unchanged; no expiry or format is checked here.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getEnvironment() {
            return environment;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        /**
         * Reaching a fifth-level node takes four getChildren steps after this, as in
         * getResource().get(0).getChildren().get(0).getChildren().get(0).getChildren().get(0).getChildren().get(0).
         */
        public List<ResourceBean> getResource() {
            return resource;
        }

        /**
         * Replaces the whole tree at once; the list passed in is kept, not copied, so later
         * changes to it show here.
         */
        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        /**
         * First level; it carries only a tag, with no name or type, unlike every level below it.
         */
        public static class ResourceBean {

            private String tag;
            /**
             * Second-level nodes, typed ChildrenBeanXX; the suffixes on these class names do not
             * follow depth order, which runs XX, X, none, XXX.
             */
            private List<ChildrenBeanXX> children;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public List<ChildrenBeanXX> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBeanXX> children) {
                this.children = children;
            }

            /**
             * Second level: tag, name and type plus a list of third-level ChildrenBeanX nodes.
             */
            public static class ChildrenBeanXX {

                private String tag;
                private String name;
                /**
                 * type is a free String at every level; nothing here limits its values.
                 */
                private String type;
                /**
                 * Null when not set, so a walk down the tree must test each children list before
                 * iterating it.
                 */
                private List<ChildrenBeanX> children;

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public List<ChildrenBeanX> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBeanX> children) {
                    this.children = children;
                }

                /**
                 * Third level; same three strings as the level above, with children typed
                 * ChildrenBean.
                 */
                public static class ChildrenBeanX {

                    private String tag;
                    private String name;
                    private String type;
                    private List<ChildrenBean> children;

                    public String getTag() {
                        return tag;
                    }

                    public void setTag(String tag) {
                        this.tag = tag;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public List<ChildrenBean> getChildren() {
                        return children;
                    }

                    public void setChildren(List<ChildrenBean> children) {
                        this.children = children;
                    }

                    /**
                     * Fourth level; its children are ChildrenBeanXXX, the last level.
                     */
                    public static class ChildrenBean {

                        private String tag;
                        private String name;
                        private String type;
                        private List<ChildrenBeanXXX> children;

                        public String getTag() {
                            return tag;
                        }

                        public void setTag(String tag) {
                            this.tag = tag;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public List<ChildrenBeanXXX> getChildren() {
                            return children;
                        }

                        public void setChildren(List<ChildrenBeanXXX> children) {
                            this.children = children;
                        }

                        /**
                         * Fifth and last level: there is no children field, so any walk down the
                         * tree ends here.
                         */
                        public static class ChildrenBeanXXX {

                            private String tag;
                            private String name;
                            private String type;

                            public String getTag() {
                                return tag;
                            }

                            public void setTag(String tag) {
                                this.tag = tag;
                            }

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public String getType() {
                                return type;
                            }

                            public void setType(String type) {
                                this.type = type;
                            }
                        }
                    }
                }
            }
        }
    }
}
