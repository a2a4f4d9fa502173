/*
 * Holds a decoded geocoding response: a status string, an optional plus code and a list of
 * results, each with its formatted address, geometry (point and viewport), place id, plus code,
 * address components and type tags. Field names copy the response's snake_case keys so that a
 * mapper matching by field name can fill them, and renaming a field would break that match. Only
 * the status, the result list and each result's formatted address have getters.
 */
package com.xc.august.smart.widge.map.base;

import java.util.List;

public class GoogleGeoObject {

    private String status;
    private PlusCodeBean plus_code;
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class PlusCodeBean {
        private String compound_code;
        private String global_code;
    }

    public static class ResultsBean {
        private String formatted_address;
        private GeometryBean geometry;
        private String place_id;
        /**
         * Resolves to ResultsBean.PlusCodeBean below, not the top-level class, because the nested
         * declaration shadows it inside ResultsBean. Both classes carry the same two fields.
         */
        private PlusCodeBean plus_code;
        private List<AddressComponentsBean> address_components;
        private List<String> types;

        public String getFormatted_address() {
            return formatted_address;
        }

        public static class GeometryBean {
            private String location_type;
            private LocationBean location;
            private ViewportBean viewport;

            public static class LocationBean {
                private Double lat;
                private Double lng;
            }

            public static class ViewportBean {
                private NortheastBean northeast;
                private SouthwestBean southwest;

                public static class NortheastBean {
                    private Double lat;
                    private Double lng;
                }

                public static class SouthwestBean {
                    private Double lat;
                    private Double lng;
                }
            }
        }

        public static class PlusCodeBean {
            private String compound_code;
            private String global_code;
        }

        public static class AddressComponentsBean {
            private String long_name;
            private String short_name;
            private List<String> types;
        }
    }
}
