package iotdata.IotCmdQueryUid;

import static org.junit.Assert.assertEquals;

import alletec.GpsGetHistoryDate.CountData;
import io.grpc.MethodDescriptor;
import java.io.InputStream;
import org.junit.Test;

/**
 * Messages go through the method descriptors of the repo's PPRpcGrpc stubs, whose marshallers
 * come from io.grpc.protobuf.ProtoUtils, and are read back with the values that were set. The
 * reflective reads go through the descriptors kept in the repo's *Proto classes.
 */
public class PCallMarshallerTest {

    private static <T> T roundTrip(MethodDescriptor.Marshaller<T> marshaller, T message) {
        InputStream stream = marshaller.stream(message);
        return marshaller.parse(stream);
    }

    @Test
    public void queryUidRequestAndAnswerSurviveTheStubMarshallers() {
        Req req = Req.newBuilder().setAccessToken("token")
                .addQuerys(Query.newBuilder().setDid("did1").setCid(66).setRunTimems(1700000000123L))
                .build();
        Req back = roundTrip(PPRpcGrpc.getPCallMethod().getRequestMarshaller(), req);
        assertEquals(req, back);
        assertEquals(1700000000123L, back.getQuerys(0).getRunTimems());
        assertEquals("token", back.getField(Req.getDescriptor().findFieldByName("access_token")));

        Resp resp = Resp.newBuilder().addAns(Answer.newBuilder().setDid("did1").setMobile("555")).build();
        AnswerOrBuilder answer = roundTrip(PPRpcGrpc.getPCallMethod().getResponseMarshaller(), resp).getAns(0);
        assertEquals("555", answer.getMobile());
        assertEquals("IotCmdQueryUid.PPRpc/PCall", PPRpcGrpc.getPCallMethod().getFullMethodName());
    }

    @Test
    public void repoCountDataSurvivesTheGpsHistoryResponse() {
        CountData count = CountData.newBuilder().setGpsSize("12").setMile("3.5").build();
        alletec.GpsGetHistoryDate.Resp resp = alletec.GpsGetHistoryDate.Resp.newBuilder().setCount(count).build();
        alletec.GpsGetHistoryDate.Resp back =
                roundTrip(alletec.GpsGetHistoryDate.PPRpcGrpc.getPCallMethod().getResponseMarshaller(), resp);
        assertEquals("12", back.getCount().getGpsSize());
        assertEquals("3.5", back.getCount().getField(CountData.getDescriptor().findFieldByName("mile")));
    }
}
