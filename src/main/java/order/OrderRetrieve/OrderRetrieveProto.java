/*
 * Builds the protobuf descriptors for an order-retrieval schema with four messages (SkuInfo,
 * OrderInfo, Req, Resp) and exposes them through static state. The static initializer parses a
 * serialized file descriptor once, when the class loads. It then takes each message descriptor by
 * its position and pairs it with a field accessor table. getDescriptor returns the parsed file
 * descriptor; the package-private fields hold the per-message descriptors and tables.
 */
package order.OrderRetrieve;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class OrderRetrieveProto {
    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder for static members.
     */
    private OrderRetrieveProto() {
    }

    /**
     * The schema declares no extensions, so this overload leaves the registry unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // ExtensionRegistry is a subclass of ExtensionRegistryLite, so this cast always succeeds
        // and both overloads do the same thing.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Each message has a descriptor field and a field accessor table field, and each of these
     * finals is assigned exactly once in the static initializer below.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderRetrieve_SkuInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderRetrieve_SkuInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderRetrieve_OrderInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderRetrieve_OrderInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderRetrieve_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderRetrieve_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderRetrieve_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderRetrieve_Resp_fieldAccessorTable;

    /** 
     * Protobuf file descriptor
     */
    public static Descriptors.FileDescriptor
            getDescriptor() {
        // Class initialization completes before any outside caller can reach this method, so it
        // always returns the descriptor built in the static block.
        return descriptor;
    }

    /**
     * This field is not final, but the static block is the only place that assigns it.
     */
    private static Descriptors.FileDescriptor
            descriptor;
    static {
        // The serialized descriptor is split across concatenated literals; its escaped bytes must
        // stay exactly as written for the parse below to succeed.
        String[] descriptorData = {
                "\n\031order/OrderRetrieve.proto\022\rOrderRetrie" +
                        "ve\"\245\001\n\007SkuInfo\022\020\n\010sku_code\030\001 \001(\t\022\r\n\005cou" +
                        "nt\030\002 \001(\005\022\021\n\tsale_code\030\005 \001(\t\022\f\n\004uint\030\006 \001(\t" +
                        "\022\r\n\005price\030\007 \001(\002\022\022\n\nsale_price\030\010 \001(\002\022\014\n\004n" +
                        "ame\030\t \001(\t\022\021\n\tbase_info\030\n \001(\t\022\024\n\014details_" +
                        "info\030\013 \001(\t\"\375\001\n\tOrderInfo\022\020\n\border_id\030\001 \001(" +
                        "\t\022\017\n\007user_id\030\002 \001(\t\022\016\n\006is_sub\030\003 \001(\005\022\022\n\npay" +
                        "_status\030\004 \001(\005\022\023\n\013create_time\030\005 \001(\003\022\023\n\013exp" +
                        "ire_time\030\006 \001(\003\022\014\n\004unit\030\007 \001(\t\022\020\n\010pay_time\030\010" +
                        " \001(\003\022\021\n\tpay_price\030\t \001(\002\022\023\n\013total_price\030\n " +
                        "\001(\002\022\021\n\torder_ext\030\r \001(\t\022$\n\004skus\030\016 \001(\0132\026.Ord" +
                        "erRetrieve.SkuInfo\"\211\001\n\003Req\022\024\n\faccess_toke" +
                        "n\030\001 \001(\t\022\f\n\004page\030\005 \001(\005\022\021\n\tpage_size\030\006 \001(\005\022" +
                        "\022\n\npay_status\030\010 \001(\005\022\021\n\torder_ids\030\t \001(\t\022\022" +
                        "\n\nstart_time\030\n \001(\003\022\020\n\010end_time\030\013 \001(\003\"?\n\004R" +
                        "esp\022\r\n\005total\030\001 \001(\003\022(\n\006orders\030\002 \003(\0132\030.Order" +
                        "Retrieve.OrderInfo2;\n\005PPRpc\0222\n\005PCall\022\022.O" +
                        "rderRetrieve.Req\032\023.OrderRetrieve.Resp\"\000B" +
                        "+\n\023order.OrderRetrieveB\022OrderRetrieveProt" +
                        "oP\001b\006proto3"
        };
        // The empty dependency array means the parsed file relies on no other descriptor files.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                });
        // Message types are indexed in the order they appear in the serialized data, so index 0 is
        // SkuInfo and indices 1 to 3 are OrderInfo, Req and Resp; reordering the messages would
        // attach the wrong descriptors.
        internal_static_OrderRetrieve_SkuInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The accessor table uses each camel-case name to find the matching accessors by
        // reflection; names pair with fields by position, so "SkuCode" belongs to the first field
        // and "DetailsInfo" to the ninth.
        internal_static_OrderRetrieve_SkuInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderRetrieve_SkuInfo_descriptor,
                new String[] { "SkuCode", "Count", "SaleCode", "Uint", "Price", "SalePrice", "Name", "BaseInfo", "DetailsInfo", });
        internal_static_OrderRetrieve_OrderInfo_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // This table lists twelve names, the last of which, "Skus", is the nested SkuInfo field.
        internal_static_OrderRetrieve_OrderInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderRetrieve_OrderInfo_descriptor,
                new String[] { "OrderId", "UserId", "IsSub", "PayStatus", "CreateTime", "ExpireTime", "Unit", "PayTime", "PayPrice", "TotalPrice", "OrderExt", "Skus", });
        internal_static_OrderRetrieve_Req_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // The seven Req names follow the same rule: their order must match the order of the fields
        // in the descriptor.
        internal_static_OrderRetrieve_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderRetrieve_Req_descriptor,
                new String[] { "AccessToken", "Page", "PageSize", "PayStatus", "OrderIds", "StartTime", "EndTime", });
        internal_static_OrderRetrieve_Resp_descriptor =
                getDescriptor().getMessageTypes().get(3);
        // Resp has two fields, so the table holds two names: "Total" for the count and "Orders"
        // for the list of OrderInfo messages.
        internal_static_OrderRetrieve_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderRetrieve_Resp_descriptor,
                new String[] { "Total", "Orders", });
    }
}
